package app.clean.util;

public interface LockMarker {
    FingerprintListener newLockView();
}
