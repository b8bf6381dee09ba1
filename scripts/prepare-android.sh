#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs (classes into target/classes,
# resources under target/aar), generates R with Debian's aapt, writes Robolectric's
# test_config.properties and builds the native-lib stand-in from stubs/native-lib.
set -euo pipefail
out="$1"; aars="${2:-}"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$out/native"

IFS=':' read -ra paths <<< "$aars"
for aar in "${paths[@]}"; do
    [ -f "$aar" ] || continue
    name="$(basename "$(dirname "$(dirname "$aar")")")"
    dir="$out/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes"
    fi
done

# core 1.9.0 declares android:lStar, which Debian's framework-res (API 29) lacks.
values="$out/aar/core/res/values/values.xml"
if [ -f "$values" ]; then
    sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$values"
fi

res_args=()
for lib in appcompat appcompat-resources core constraintlayout recyclerview drawerlayout swiperefreshlayout library; do
    [ -d "$out/aar/$lib/res" ] && res_args+=(-S "$out/aar/$lib/res")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.constraintlayout.widget:androidx.recyclerview:androidx.drawerlayout:androidx.swiperefreshlayout:com.sothree.slidinguppanel.library

{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$out/app.ap_"
    echo "android_custom_package=com.uigooki.junk.cleaner.mobile.fast"
    [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
} > "$out/test-classes/com/android/tools/test_config.properties"

java_home="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$out/native/libnative-lib.so" "$base/stubs/native-lib/native-lib.c"
