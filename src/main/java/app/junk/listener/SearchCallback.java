package app.junk.listener;

/**
 * Scan progress per junk type: start, paths found, size updates, end of each type and overall end.
 */
public interface SearchCallback {
    /**
     * 开始搜索回调
     *
     * @param jType 第几类型
     */
    void onSearchStart(int jType);

    /**
     * 当前阶段搜索完成
     *
     * @param jType    第几类型
     * @param jListSize 该类型的集合的大小
     */
    void onSearchOneTypeEnd(int jType, int jListSize);

    /**
     * 搜索完成
     */
    void onSearchEnd(int jType);

    /**
     * 搜索到垃圾回调
     */
    void onCleanDataUpdate(int jType, int size);

    /**
     * 搜索到垃圾回调
     *
     * @param jType    第几类型文件
     * @param packPath 垃圾路径
     */
    void onSucSearchOnePath(int jType, String packPath);



    /**
     * Reports that the search for jType was interrupted.
     */
    void onSearchInterrupted(int jType);
}
