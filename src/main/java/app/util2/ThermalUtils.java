/*
 * Reads a device temperature in degrees Celsius from sysfs text files. getTempBySys first tries a
 * path cached in MMKV under tempFilePathKey, then scans thermal zone and hwmon directories with
 * findThermalValue, then tries a fixed list of files with findThermalValueFromList. Each
 * successful search stores the file it used under that key, so later calls read that file first.
 * Raw readings are divided by ten until they are at most 100, and some paths then double readings
 * of 20 or less.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThermalUtils {
    /**
     * The key under which the default MMKV stores the path of the last file that gave a positive
     * reading.
     */
    public static String tempFilePathKey = "temp_file_path";

    /**
     * Returns the whole file with a newline after every line, or an empty string when the file is
     * missing. A read error keeps whatever lines were read before it.
     */
    public static String ReadInfo(String filePath) {
        File file = new File(filePath);
        StringBuilder executeResult = new StringBuilder();
        if (file.exists()) {
            // The reader is closed whether or not reading fails.
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(filePath)))) {
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    executeResult.append(line);
                    executeResult.append("\n");
                }
            } catch (IOException e) {
            }
        }
        return executeResult.toString();
    }

    /**
     * Walks the subdirectories of thermalPath whose names start with thermalZone, in sorted order,
     * and skips sensors whose type text matches the excluded names below. Returns the first
     * positive numeric reading from the temp file, scaled to at most 100. Returns 0 when nothing
     * matches or any exception is thrown, for example when the directory cannot be listed.
     */
    public static int findThermalValue(String thermalPath, String thermalZone, String typeName, String tempName) {
        int temp = 0;
        try {
            File tzDir = new File(thermalPath);
            if (tzDir.exists()) {
                File[] files = tzDir.listFiles();
                Arrays.sort(files);
                for (File f : files) {
                    if (f.isDirectory() && f.getName().startsWith(thermalZone)) {
                        File typeFile = new File(f.getAbsolutePath() + File.separator + typeName);
                        if (typeFile.exists()) {
                            // ReadInfo appends a newline to each line, so the exact matches below
                            // include that trailing newline, while the contains and startsWith
                            // checks do not need it.
                            String type = ReadInfo(typeFile.getAbsolutePath());
                            //跳过电池、充电、GPU、内存等类型的传感器
                            if (!(type.equalsIgnoreCase("battery\n")
                                    || type.equalsIgnoreCase("bms\n")
                                    || type.equalsIgnoreCase("ti-charger\n")
                                    || type.equalsIgnoreCase("ti-bms\n")
                                    || type.equalsIgnoreCase("mtktswmt\n")
                                    || type.equalsIgnoreCase("mtktspmic\n")
                                    || type.equalsIgnoreCase("mtktsabb\n")
                                    || type.equalsIgnoreCase("mtktsbattery\n")
                                    || type.equalsIgnoreCase("mtktsbuck\n")
                                    || type.equalsIgnoreCase("mtktsAP\n")
                                    || type.equalsIgnoreCase("GPU-therm\n")
                                    || type.equalsIgnoreCase("MEM-therm\n")
                                    || type.equalsIgnoreCase("PLL-therm\n")
                                    || type.equalsIgnoreCase("Tboard-therm\n")
                                    || type.equalsIgnoreCase("Tboard_tegra\n")
                                    || type.equalsIgnoreCase("Tdiode_tegra\n")
                                    || type.contains("mpp2_div1")
                                    || type.equalsIgnoreCase("therm_est\n")
                                    || type.equalsIgnoreCase("emmc_therm\n")
                                    || type.startsWith("pm8")
                                    || type.equalsIgnoreCase("pa_therm\n")
                                    || type.equalsIgnoreCase("chg_therm\n")
                                    || type.equalsIgnoreCase("wchg_therm\n")
                                    || type.contains("battery")
                                    || type.contains("max77854-fuelgauge"))) {
                                File file = new File(f.getAbsolutePath() + File.separator + tempName);
                                if (file.exists()) {
                                    String tmp = ReadInfo(file.getAbsolutePath());
                                    if (isNumeric(tmp.trim()) && Integer.parseInt(tmp.trim()) > 0) {
                                        temp = Integer.parseInt(tmp.trim());
                                        // Divides by ten until the value is at most 100. For
                                        // example, a reading of 45000 becomes 4500, then 450, then
                                        // 45.
                                        while (temp > 100) {
                                            temp = temp / 10;
                                        }
                                        // Caches this file so getTempBySys can read it directly
                                        // next time.
                                        MMKV.defaultMMKV().encode(tempFilePathKey, file.getAbsolutePath());
                                        return temp;
                                    }
                                }
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
        }
        return temp;

    }

    /**
     * 读取设备温度(摄氏度),读取失败时返回0
     *
     * @param context
     */
    public static int getTempBySys(Context context) {

        int temp = 0;
        // This is null when no search has succeeded yet, which skips the direct read.
        String sysTempFilePath = MMKV.defaultMMKV().decodeString(tempFilePathKey, null);
        if (!TextUtils.isEmpty(sysTempFilePath)) {
            try {
                String tmp = ReadInfo(sysTempFilePath);
                if (isNumeric(tmp.trim())) {
                    temp = Integer.parseInt(tmp.trim());
                    // 如果温度值大于100，则除以10；
                    while (temp > 100) {
                        temp = temp / 10;
                    }
                    // 温度值不高于20时乘以2,0除外
                    while (temp > 0 && temp <= 20) {
                        // A reading of 150 becomes 15 in the loop above and then 30 here.
                        temp = temp * 2;
                    }

                }
            } catch (Exception e) {
            }
        }
        // Any positive value from the cached file ends the search. A missing file, empty or
        // non-numeric text, or a parse failure leaves 0 and falls through to the scans.
        if (temp > 0) {
            return temp;
        }

        //方式1
        temp = findThermalValue("/sys/class/thermal/", "thermal_zone", "type", "temp");
        if (temp > 0) {
            return temp;
        }


        //方式2
        temp = findThermalValue("/sys/class/hwmon/", "hwmon", "name", "temp1_input");
        if (temp > 0) {
            return temp;
        }

        //方式3
        ArrayList<String> thermalFiles = new ArrayList<String>();
        thermalFiles.add("/sys/class/i2c-adapter/i2c-4/4-004c/temperature");
        thermalFiles.add("/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp");
        thermalFiles.add("/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp");
        thermalFiles.add("/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature");
        thermalFiles.add("/sys/devices/platform/omap/omap_temp_sensor.0/temperature");
        thermalFiles.add("/sys/devices/platform/tegra_tmon/temp1_input");
        thermalFiles.add("/sys/devices/platform/s5p-tmu/temperature");
        thermalFiles.add("/sys/kernel/debug/tegra_thermal/temp_tj");
        thermalFiles.add("/sys/class/hwmon/hwmon1/device/soc_temp_input");
        thermalFiles.add("/sys/class/hwmon/hwmon2/device/soc_temp_input");
        thermalFiles.add("/sys/devices/platform/s5p-tmu/curr_temp");

        try {
            // 没sysTempFilePath的时候，遍历文件，找数据，并缓存路径
            if (TextUtils.isEmpty(sysTempFilePath)) {
                temp = findThermalValueFromList(thermalFiles);
            } else {
                // With a cached path, the same file is read again, and the list is tried only when
                // that reading turns out to be 0. Non-numeric text leaves temp at 0 without trying
                // the list.
                String tmp = ReadInfo(sysTempFilePath);
                if (isNumeric(tmp.trim())) {
                    temp = Integer.parseInt(tmp.trim());
                    // 如果温度值大于100，则除以10；
                    while (temp > 100) {
                        temp = temp / 10;
                    }

                    // 温度值不高于20时乘以2,0除外
                    while (temp > 0 && temp <= 20) {
                        temp = temp * 2;
                    }
                    if (temp <= 0) {
                        temp = findThermalValueFromList(thermalFiles);
                    }
                }

            }
        } catch (Exception e) {
            // A parse failure from an overlong digit string, including one thrown inside
            // findThermalValueFromList, ends here and leaves temp unchanged.
            e.printStackTrace();
        }

        // 温度超出0~124范围时返回0
        if (temp < 0 || temp >= 125) {
            temp = 0;
        }
        return temp;
    }

    /**
     * True only for a non-empty string of ASCII digits. A sign, a decimal point or a space makes
     * it false, so negative readings are rejected.
     */
    public static final boolean isNumeric(String input) {
        boolean isNumeric = false;
        if (!TextUtils.isEmpty(input)) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher matcher = pattern.matcher(input);
            isNumeric = matcher.matches();
        }
        return isNumeric;
    }

    //逐个读取候选文件,找到有效温度后缓存该路径
    public static int findThermalValueFromList(ArrayList<String> path) {
        int temp = 0;

        // Returns at the first file whose trimmed text is a positive number. Missing files read as
        // empty and are skipped.
        for (String p : path) {
            String tmp = ReadInfo(p);
            //檢查是否是數字
            if (isNumeric(tmp.trim()) && Integer.parseInt(tmp.trim()) > 0) {
                temp = Integer.parseInt(tmp.trim());
                // 如果温度值大于100，则除以10；
                while (temp > 100) {
                    temp = temp / 10;
                }

                // 温度值不高于20时乘以2
                while (temp <= 20) {
                    // No zero guard is needed because the value is positive here. For example, 101
                    // becomes 10 above, then 20, then 40.
                    temp = temp * 2;
                }
                MMKV.defaultMMKV().encode(tempFilePathKey, p);
                return temp;
            }

        }
        return temp;
    }
}
