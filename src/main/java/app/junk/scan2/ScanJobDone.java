package app.junk.scan2;

/**
 * Posted when one scan job has finished: the job's scan type and the scan version it ran for.
 */
public class ScanJobDone {

    public int scanVersion;
    public int jobType;

    public ScanJobDone(int jobType, int scanVersion) {
        this.jobType = jobType;
        this.scanVersion = scanVersion;
    }
}
