/*
 * Runnable that, when bit 1 of the scanner's scanFlags is clear, sets it and calls
 * postScanJobFinish; otherwise it does nothing.
 */
package app.cache.scan.task;

public class ScanCompletionTask implements Runnable {
    public final JunkScanner scanner;

    public ScanCompletionTask(JunkScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        if ((this.scanner.scanFlags & 1) == 0) {
            this.scanner.scanFlags = this.scanner.scanFlags | 1;
            this.scanner.postScanJobFinish();
        }
    }
}
