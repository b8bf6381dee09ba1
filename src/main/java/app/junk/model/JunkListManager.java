/*
 * Builds a top-level junk list. Each add method either merges an incoming entry into a row it
 * duplicates or inserts it, and it adds only newly counted size to the SizeCounter held in data.
 * items holds every row, while filteredItems gains rows only while the list is expanded. data must
 * be set to a SizeCounter before any add that counts size, since those paths dereference it.
 */
package app.junk.model;

import android.text.TextUtils;

import java.util.List;

public class JunkListManager extends ExpandableBase<SizeCounter, JunkFile> {

    /**
     * Inserts at a fixed position with no duplicate check and counts the full size. The position
     * must lie within 0..items.size(), and filteredItems is given the same index, which only lines
     * up while both lists hold the same rows.
     */
    public void add(DataHolder<JunkFile> item, int position) {
        SizeCounter counter = this.data;
        counter.totalSize += item.data.size;
        this.items.add(position, item);
        if (this.expanded) {
            this.filteredItems.add(position, item);
        }
    }

    /**
     * Merges a group into the stored group with the same packageName, or appends it. The incoming
     * header becomes a single FileDetail row. An expandable row joins a sibling with the same
     * groupKey by path, and a plain row is added if its path is new. Its size goes to the total,
     * to the matched header and, for an expandable merge, to that row.
     */
    public void add(JunkGroup group) {
        JunkFile detail = group.data;
        boolean isSpecialGroup = false;
        if (detail.kind != 1) {
            JunkFile.FileDetail fileDetail = new JunkFile.FileDetail();
            fileDetail.size = detail.size;
            fileDetail.expandable = detail.expandable;
            if (fileDetail.expandable) {
                fileDetail.initList();
                fileDetail.groupKey = detail.summary;
            }
            fileDetail.path = TextUtils.isEmpty(detail.name) ? detail.title : detail.name;
            fileDetail.path = detail.path;
            // Only the first group with a matching packageName is used, because every branch
            // inside returns. Each stored group needs a non-null packageName, since equals is
            // called on it.
            for (int i = 0; i < this.items.size(); ++i) {
                if (this.items.get(i) instanceof JunkGroup) {
                    JunkGroup existingGroup = (JunkGroup) this.items.get(i);
                    JunkFile temp = existingGroup.data;
                    if (temp.packageName.equals(detail.packageName)) {
                        for (JunkFile.FileDetail fd : existingGroup.items) {
                            if (fileDetail.expandable) {
                                // Example: row A has groupKey "x" and subPaths [p1]. A new
                                // expandable detail with key "x" and path p2 is appended to
                                // A.subPaths, and its size is added to A, the header and the
                                // total, without adding a row.
                                if (!TextUtils.isEmpty(fd.path) && !TextUtils.isEmpty(fileDetail.path)
                                        && !TextUtils.isEmpty(fileDetail.groupKey) && !TextUtils.isEmpty(fd.groupKey)
                                        && fileDetail.groupKey.equals(fd.groupKey)
                                        && fd.subPaths != null && !fd.subPaths.contains(fileDetail.path)) {
                                    fd.subPaths.add(fileDetail.path);
                                    SizeCounter counter = this.data;
                                    counter.totalSize += detail.size;
                                    fd.size += detail.size;
                                    temp.size += detail.size;
                                    return;
                                }
                            } else if (!TextUtils.isEmpty(fd.path) && fileDetail.path != null && !hasPath(existingGroup, fileDetail.path)) {
                                SizeCounter counter = this.data;
                                counter.totalSize += detail.size;
                                temp.size += detail.size;
                                existingGroup.items.add(fileDetail);
                                if (existingGroup.expanded) {
                                    existingGroup.filteredItems.add(fileDetail);
                                }
                                return;
                            }
                        }
                        // When no row took an expandable detail, it becomes a new row listing its
                        // own path, and its size is counted. A plain detail that no row took,
                        // including one with a null path, is dropped.
                        if (fileDetail.expandable) {
                            // Re-creating the list loses nothing, because subPaths was still empty
                            // at this point.
                            fileDetail.initList();
                            SizeCounter counter = this.data;
                            counter.totalSize += detail.size;
                            temp.size += detail.size;
                            fileDetail.subPaths.add(fileDetail.path);
                            existingGroup.items.add(fileDetail);
                            if (existingGroup.expanded) {
                                existingGroup.filteredItems.add(fileDetail);
                            }
                        }
                        return;
                    }
                }
            }
            // First row of a new group, counted in the total; an expandable row lists its own path
            // in subPaths.
            SizeCounter counter = this.data;
            counter.totalSize += detail.size;
            if (fileDetail.expandable) {
                fileDetail.initList();
                fileDetail.subPaths.add(fileDetail.path);
            }
            group.items.add(fileDetail);
            if (group.expanded) {
                group.filteredItems.add(fileDetail);
            }
            this.items.add(group);
            if (this.expanded) {
                this.filteredItems.add(group);
            }
        } else {
            // a kind 1 group is kept only once, at the top of the list
            if (this.items.size() > 0 && this.items.get(0).data.kind == 1) {
                isSpecialGroup = true;
            }
            if (!isSpecialGroup) {
                SizeCounter counter = this.data;
                counter.totalSize += detail.size;
                // Inserting at 0 keeps the kind 1 group first, so the check above only needs to
                // inspect index 0. A later kind 1 group is ignored, and its size is never counted.
                this.items.add(0, group);
                if (this.expanded) {
                    this.filteredItems.add(0, group);
                }
            }
        }
    }

    /**
     * True when a row of the group already has this path.
     */
    private static boolean hasPath(JunkGroup group, String path) {
        for (JunkFile.FileDetail fd : group.items) {
            if (path.equals(fd.path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an entry unless it duplicates a stored row. The rule is picked by the incoming entry:
     * type 1 matches by equal non-empty path; type 5 matches by title and merges the path;
     * otherwise it matches by packageName; otherwise by title, merging filePaths into kind 4 rows.
     * Only new rows or newly merged paths raise the total.
     */
    public void add(DataHolder<JunkFile> item) {
        boolean exists = false;
        for (DataHolder<JunkFile> existing : this.items) {
            if (item.data.type == 1) {
                if (TextUtils.isEmpty(existing.data.path) || TextUtils.isEmpty(item.data.path)
                        || !existing.data.path.equals(item.data.path)) {
                    continue;
                }
                exists = true;
                break;
            } else if (item.data.type == 5) {
                if (!TextUtils.isEmpty(item.data.path) && item.data.title != null
                        && existing.data.title != null && existing.data.title.equals(item.data.title)) {
                    // Any row that a type 5 entry can match by title must be a MergedItemHolder,
                    // as the cast requires. Example: stored title T with paths [a] and size 10,
                    // plus an incoming T at b with size 5, gives paths [a, b], a row size of 15,
                    // and the total up by 5.
                    MergedItemHolder holder = (MergedItemHolder) existing;
                    List<String> paths = holder.paths;
                    if (!paths.contains(item.data.path)) {
                        JunkFile junkFile = holder.data;
                        junkFile.size = junkFile.size + item.data.size;
                        SizeCounter counter = this.data;
                        counter.totalSize += item.data.size;
                        paths.add(item.data.path);
                    }
                    // A path that is already listed still counts as existing, so nothing is added.
                    exists = true;
                    break;
                }
            } else if (item.data.packageName != null) {
                if (item.data.packageName.equals(existing.data.packageName)) {
                    exists = true;
                    break;
                }
            } else if (item.data.title != null
                    && item.data.title.equals(existing.data.title)) {
                if (existing.data.kind == 4) {
                    // The stored row's filePaths must be non-null. If any incoming path is
                    // missing, all of them are added and the full incoming size is counted once.
                    if (item.data.filePaths != null && !existing.data.filePaths.containsAll(item.data.filePaths)) {
                        existing.data.filePaths.addAll(item.data.filePaths);
                        SizeCounter counter = this.data;
                        counter.totalSize += item.data.size;
                        existing.data.size += item.data.size;
                    }
                }
                exists = true;
                break;
            }
        }
        if (!exists) {
            SizeCounter counter = this.data;
            counter.totalSize += item.data.size;
            this.items.add(item);
            if (this.expanded) {
                this.filteredItems.add(item);
            }
        }
    }
}
