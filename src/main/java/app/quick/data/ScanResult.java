/*
 * Plain holder with one mutable text field and no behavior.
 */
package app.quick.data;

/**
 * 扫描结果
 */
public class ScanResult {

    public String text;
}
