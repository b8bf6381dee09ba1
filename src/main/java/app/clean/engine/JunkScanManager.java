/*
 * Collects junk-file results that scan jobs post over EventBus into five list sections, keeping a
 * running total per size key and overall, and posts progress and completion callbacks to the main
 * thread. onBeginSearch starts a scan by bumping scanVersion, zeroing sizes, rebuilding the
 * sections, clearing the announced-type flags and flagging running jobs as stopped. Each JunkFound
 * event from the current version is routed by file type into a section through addNode or
 * addToSection, and its size is added under sizeLock. Each ScanJobDone event removes its job,
 * announces the size keys whose jobs have all finished, and posts the end callback once no job is
 * left. Sections, sizes and jobs each have their own lock because job events arrive on the posting
 * threads.
 */
package app.clean.engine;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import app.junk.scan.AppInfoProvider;
import app.cache.scan.task.CacheScanJob;
import app.junk.scan2.JunkFound;
import app.junk.scan2.ScanJobDone;
import app.junk.scan2.PathScanned;
import app.cache.labels.CacheLabels;
import app.junk.listener.MarkerListener;
import app.junk.listener.SearchCallback;
import app.clean.engine.model.CacheItem;
import app.junk.model.DataHolder;
import app.junk.model.JunkFile;
import app.junk.model.JunkFileHolder;
import app.junk.model.JunkGroup;
import app.junk.model.JunkListManager;
import app.junk.model.MergedItemHolder;
import app.junk.model.SizeCounter;

import app.common.util.AppStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkScanManager {

    /**
     * Used to read storage paths and the installed-app map when filtering residual data folders.
     */
    public static Context appContext;
	/**
	 * Incremented by each onBeginSearch; events tagged with another value are ignored.
	 */
	public static int scanVersion;

	public Set<String> searchPaths;

	public List<JunkListManager> sections = null;
	public final Object sectionLock = new Object();
	public SparseBooleanArray typeFlags = new SparseBooleanArray();
	public long totalSize = 0;
	/**
	 * Size per size key (1 to 5), created at zero by initSizes; getOneTypeRubbishSize unboxes the
	 * entry, so a key outside 1 to 5 has no value to read.
	 */
	public SparseArray<Long> typeSizes = new SparseArray<Long>();
	public final Object sizeLock = new Object();

	/**
	 * Running scan jobs keyed by job type; a job type being absent here counts as finished for
	 * requestMissingTypes.
	 */
	public SparseArray<CacheScanJob> activeJobs = new SparseArray<CacheScanJob>();
	public final Object jobLock = new Object();
	/**
	 * Per size key, whether SearchTypeEndTask was already posted in the current scan, so each key
	 * is announced at most once.
	 */
	public SparseBooleanArray requestedTypes = new SparseBooleanArray();

	public SearchCallback listener;
	public AtomicBoolean scanning = new AtomicBoolean(false);

	/**
	 * The instance is created when the holder class is first used, relying on JVM class
	 * initialisation for one-time construction.
	 */
	public static class InstanceHolder {
		public static final JunkScanManager instance = new JunkScanManager();
	}

	/**
	 * Registration is guarded because EventBus rejects registering the same subscriber twice; the
	 * sizes are created here so addTypeSize can read them before any scan has started.
	 */
	public JunkScanManager() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		typeFlags.put(1, false);
		typeFlags.put(2, false);
		typeFlags.put(5, false);
		typeFlags.put(3, false);
		typeFlags.put(4, false);

		initSizes();
		initRequestedFlags();
	}

	@Override
	public void finalize() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	public long getOneTypeRubbishSize(int type) {
		return typeSizes.get(type).longValue();
	}

	public int getScanVersion() {
		return scanVersion;
	}

	public Set<String> getSearchPathList() {
		return this.searchPaths;
	}

	/**
	 * Returns a copy of one section's items for a size key, for example key 3 maps to section 2
	 * and key 2 falls to section 0; before buildSections has run it returns an empty list.
	 */
	public List<DataHolder<JunkFile>> getSectionJunkData(int position) {
		int groupIndex;

		synchronized (sectionLock) {
			if (sections != null) {
				// maps a size key to its section index
				switch (position) {
					case 1:
						groupIndex = 1;
						break;
					case 3:
						groupIndex = 2;
						break;
					case 4:
						groupIndex = 3;
						break;
					case 5:
						groupIndex = 4;
						break;
					default:
						groupIndex = 0;
						break;
				}
				JunkListManager section = sections.get(groupIndex);
				List<DataHolder<JunkFile>> datas = section.items;
				// Collections.copy needs a destination at least as long as the source, hence a
				// list pre-filled with datas.size() nulls that the copy then overwrites.
				List<DataHolder<JunkFile>> ret = new ArrayList<DataHolder<JunkFile>>(
						Arrays.<DataHolder<JunkFile>>asList(new DataHolder[datas.size()]));
				Collections.copy(ret, datas);
				return ret;
			}
			return new ArrayList<DataHolder<JunkFile>>();
		}
	}

	public boolean isSanning() {
		return scanning.get();
	}

	/**
	 * The version is bumped first so that results from the scan being replaced are dropped by the
	 * event handlers from here on.
	 */
	public void onBeginSearch() {
		scanVersion++;

		totalSize = 0;
		resetSizes();
		buildSections();
		clearRequestedFlags();

		if (listener != null) {
			listener.onSearchInterrupted(scanVersion);
		}

		// Running jobs are only flagged through their stopped field here; they stay in activeJobs.
		for (int i = 0; i < activeJobs.size(); i++) {
			int key = activeJobs.keyAt(i);
			activeJobs.get(key).stopped.set(true);
		}
	}

	public void onEndSearch() {
		if (listener != null) {
			AppStats.runOnMainThread(new SearchStartTask(this));
		}
	}

	/**
	 * Runs on the main thread, so the listener can receive each scanned path directly.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final PathScanned event) {

		if (listener != null) {
			listener.onSucSearchOnePath(scanVersion, event.path);
		}
	}

	/**
	 * Without a thread mode EventBus calls this on the posting thread, which is why totals and
	 * sections are changed only under their locks.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onJobDone(final JunkFound event) {
		// Events from a scan that onBeginSearch has since replaced are dropped.
		if (event.scanVersion != scanVersion) return;

		boolean flag = true;

		JunkFile file = event.file;
		switch (file.type) {
			// All system files of this type count toward size key 4, but only those in state 2 get
			// a list entry.
			case 10: {
				if (file.isSystem) {
					if (file.state == 2) {
						DataHolder<JunkFile> holder = new JunkFileHolder();
						holder.data = file;
						addNode(holder);
					}
					synchronized (sizeLock) {
						this.totalSize += file.size;
					}
					this.addTypeSize(4, file.size);
				}
				notifyTypeChanged(file.type);
			}
			break;
			case 1: {
				DataHolder<JunkFile> holder = new JunkFileHolder();
				holder.data = file;

				// Size is counted only when the entry was stored, so nothing is added before the
				// sections exist.
				if (addNode(holder)) {
					synchronized (sizeLock) {
						this.totalSize += file.size;
					}
					this.addTypeSize(1, file.size);
				}

				notifyTypeChanged(file.type);
			}
			break;
			case 5: {
				String path = file.path;
				if (path != null) {

					// skip data folders that still belong to an installed app
					try {
						// A path such as a storage root plus "/Android/data/com.x/files" yields
						// package "com.x"; if that package is installed the folder is skipped. If
						// anything in the lookup throws, flag stays true and the item is kept.
						List<String> lstPaths = AppStats.getStoragePaths(appContext);

						for (String itemPath : lstPaths) {
							itemPath += "/Android/data/";
							if (path.startsWith(itemPath) && path.length() > itemPath.length()) {
								String packageName = path.substring(itemPath.length());
								if (-1 != packageName.indexOf("/")) {

									packageName = packageName.substring(0, packageName.indexOf("/"));
									if (CleanManager.getInstance(appContext).getInstalledAppMap().containsKey(packageName)) {
										flag = false;
										break;
									}
								} else {

									if (CleanManager.getInstance(appContext).getInstalledAppMap().containsKey(packageName)) {
										flag = false;
										break;
									}
								}
							}
						}
					} catch (Exception e) {

					}
				}

				if (flag) {
					MergedItemHolder holder = new MergedItemHolder();
					holder.data = file;
					holder.paths.add(file.path);

					if (addNode(holder)) {
						synchronized (sizeLock) {
							this.totalSize += file.size;
						}
						this.addTypeSize(3, file.size);
					}

					notifyTypeChanged(file.type);
				}
			}
			break;
			// Type 2 entries go to section 0, since getSectionIndex maps any unlisted type there.
			case 2: {
				if (file.isSystem) {
					if (file.state == 2) {
						DataHolder<JunkFile> holder = new JunkFileHolder();
						holder.data = file;
						if (sections != null && sections.size() > 0) {
							int category = file.kind;
							// Kinds 1 and 7 are labelled as system cache and inserted at the top
							// of section 0.
							if (category == 1 || category == 7) {
								file.title = file.packageName = CacheLabels.systemCache;
								addToSection(holder, 0);
							} else if (category == 41) {
								List<DataHolder<JunkFile>> items = sections.get(0).items;
								if (items.size() == 0) {
									file.title = file.packageName = CacheLabels.customFilesAndFolders;
									addNode(holder);
								} else if (items.get(0).data.kind != 1 && items.get(0).data.kind != 7) {
									file.title = file.packageName = CacheLabels.customFilesAndFolders;
									addToSection(holder, 0);
								} else {
									// keep the system cache entry on top
									file.title = file.packageName = CacheLabels.customFilesAndFolders;
									addToSection(holder, 1);
								}
							} else {
								addNode(holder);
							}
						}
					} else {
						// Entries in another state become a group; for kind 1 each cache item
						// becomes a child, added to the visible list only when the group is
						// expanded.
						JunkGroup group = new JunkGroup();
						if (file.kind == 1) {
							file.packageName = file.title = CacheLabels.systemCache;
							for (CacheItem cacheItem : file.cacheItems) {
								JunkFile.FileDetail child = new JunkFile.FileDetail();
								child.path = cacheItem.path;
								group.items.add(child);
								if (group.expanded) {
									group.filteredItems.add(child);
								}
							}
						}
						group.data = file;
						addNode(group);
					}
					// The size is counted for every system file of this type even when sections
					// were null and nothing was stored.
					synchronized (sizeLock) {
						this.totalSize += file.size;
					}
					this.addTypeSize(2, file.size);
				}
				notifyTypeChanged(file.type);
			}
			break;
			case 4: {
				if (file.isSystem) {
					DataHolder<JunkFile> holder = new JunkFileHolder();
					holder.data = file;
					if (sections != null && sections.size() > 4) {
						flag = false;

						// merge sizes of entries with the same package
						List<DataHolder<JunkFile>> items = sections.get(4).items;
						// Every existing entry with the same package gets the new size added, so
						// no duplicate row appears for that package.
						for (DataHolder<JunkFile> dataHolder : items) {
							JunkFile junkFile = dataHolder.data;
							if (junkFile.packageName.equals(file.packageName)) {
								junkFile.size += file.size;
								flag = true;
							}
						}

						if (!flag) {
							if (holder.data.hasChildren)
								addToSection(holder, 0);
							else
								addNode(holder);
						} else {
							// On a merge the section header total is raised by hand because no new
							// entry went through the section.
							sections.get(4).data.totalSize += file.size;
						}

						synchronized (sizeLock) {
							this.totalSize += file.size;
						}
						this.addTypeSize(5, file.size);
					}
				}
				notifyTypeChanged(file.type);
			}
			break;
			default:
			break;
		}
	}

	/**
	 * Only the first completion for a job type in the current scan acts; later ones find the job
	 * already removed.
	 */
	@SuppressWarnings("unused")
	@Subscribe
	public void onJobDone(ScanJobDone jobDone) {

		// Stale completions are ignored, and only the first completion for a job type acts.
		if (jobDone.scanVersion != scanVersion) return;

		synchronized (jobLock) {
			if (activeJobs.get(jobDone.jobType) != null) {
				activeJobs.remove(jobDone.jobType);
				requestMissingTypes();

				if (activeJobs.size() == 0 && listener != null) {
					final int version = scanVersion;
					// The version is captured so the end callback reports the scan that finished
					// even if a new one begins before it runs.
					AppStats.runOnMainThread(new SearchEndTask(this, version));
				}
			}
		}
	}

	/**
	 * Marks the scan as running and queues a SearchTask only when the app's queue listener exists.
	 */
	@SuppressWarnings("unchecked")
	public void startSearch(int type, SearchCallback callback) {
		scanning.set(true);

		SearchTask task = new SearchTask(this, type, callback);
		MarkerListener listener = AppStats.getInstance().queueListener;
		if (listener != null) {
			((AppInfoProvider) listener).scheduleInQueue(task);
		}
	}

	/**
	 * Announces each size key once all jobs feeding it are gone: key 1 needs job 1, key 5 needs
	 * job 3, keys 3 and 4 need jobs 1 and 4, and key 2 needs jobs 1, 2 and 4. Repeated calls after
	 * each job completion are harmless because requestType announces each key at most once per
	 * scan.
	 */
	public final void requestMissingTypes() {

		synchronized (jobLock) {
			if (activeJobs.get(1) == null) {
				requestType(1);
			}
			if (activeJobs.get(3) == null) {
				requestType(5);
			}

			if (activeJobs.get(1) == null && activeJobs.get(4) == null) {
				requestType(3);
				requestType(4);
			}

			if (activeJobs.get(1) == null && activeJobs.get(2) == null && activeJobs.get(4) == null) {
				requestType(2);
			}
		}
	}

	/**
	 * Holds the lock across read and write so concurrent adds are not lost; for example key 3 at
	 * 100 plus 50 becomes 150.
	 */
	public final void addTypeSize(int type, long size) {
		// Held across the read and the write, so jobs adding on their own threads lose no size.
		synchronized (sizeLock) {
			long lastSize = getOneTypeRubbishSize(type);
			this.putTypeSize(type, lastSize + size);
		}
	}

	public final void putTypeSize(int type, long size) {
		synchronized (sizeLock) {
			typeSizes.put(type, size);
		}
	}

	/**
	 * Inserts at a given index within the item's section and returns false when sections are not
	 * built or the index is out of range.
	 */
	public final boolean addToSection(DataHolder<JunkFile> item, int position) {
		boolean isValid = false;
		int section = getSectionIndex(item);

		synchronized (sectionLock) {
			if (sections != null && sections.size() > section) {
				sections.get(section).add(item, position);
				isValid = true;
			}
		}

		return isValid;
	}

	public final boolean addNode(DataHolder<JunkFile> item) {
		boolean isValid = false;
		int section = getSectionIndex(item);

		synchronized (sectionLock) {
			if (sections != null && sections.size() > section) {
				// The exact-class test means only a JunkGroup itself, not a subclass, takes the
				// group overload.
				if (item.getClass() == JunkGroup.class) {
					sections.get(section).add((JunkGroup) item);
				} else {
					sections.get(section).add(item);
				}
				isValid = true;
			}
		}

		return isValid;
	}

	/**
	 * Replaces the list with five empty sections in section-index order: the first four start
	 * open, the fifth starts collapsed with no visible items. Callers holding the old list keep
	 * the old sections.
	 */
	public final void buildSections() {
		synchronized (sectionLock) {

			sections = new ArrayList<JunkListManager>();

			JunkListManager section = new JunkListManager();
			SizeCounter sizeCounter = new SizeCounter();

			String title = CacheLabels.cacheJunk;
			sizeCounter.totalSize = 0;
			section.data = sizeCounter;
			section.open();

			sections.add(0, section);

			section = new JunkListManager();
			sizeCounter = new SizeCounter();

			title = CacheLabels.obsoleteApks;
			sizeCounter.totalSize = 0;
			section.data = sizeCounter;
			section.open();

			sections.add(1, section);

			section = new JunkListManager();
			sizeCounter = new SizeCounter();

			title = CacheLabels.residualJunkFiles;
			sizeCounter.totalSize = 0;
			section.data = sizeCounter;
			section.open();

			sections.add(2, section);

			section = new JunkListManager();
			sizeCounter = new SizeCounter();

			title = CacheLabels.adCache;
			sizeCounter.totalSize = 0;
			section.data = sizeCounter;
			section.open();

			sections.add(3, section);

			section = new JunkListManager();
			sizeCounter = new SizeCounter();

			title = CacheLabels.memoryBoost;
			sizeCounter.totalSize = 0;
			section.data = sizeCounter;
			section.setExpanded(false);
			section.filteredItems.clear();

			sections.add(4, section);

		}
	}

	/**
	 * The flag is set even when no listener is attached, so a listener set later in the same scan
	 * is not told about this key.
	 */
	public final void requestType(int type) {
		boolean flag = requestedTypes.get(type);
		if (flag == false) {
			if (listener != null) {
                AppStats.runOnMainThread(new SearchTypeEndTask(this, type));
			}

			requestedTypes.put(type, true);
		}
	}

	/**
	 * Maps a file type to its size key, for example type 4 to key 5; an unknown type posts key 0.
	 */
	public final void notifyTypeChanged(int type) {
		int position = 0;

		// maps a file type to its size key
		switch (type) {
			case 1:
				position = 1;
				break;
			case 2:
				position = 2;
				break;
			case 4:
				position = 5;
				break;
			case 5:
				position = 3;
				break;
			case 10:
				position = 4;
				break;
		}

		if (listener != null) {
			AppStats.runOnMainThread(new CleanUpdateTask(this, position));
		}
	}

	public final void clearRequestedFlags() {
		synchronized (requestedTypes) {
			for (int i = 0; i < requestedTypes.size(); i++) {
				int key = requestedTypes.keyAt(i);

				requestedTypes.put(key, false);
			}
		}
	}

	/**
	 * Keeps the existing keys and sets each to zero, so getOneTypeRubbishSize keeps working after
	 * a reset.
	 */
	public final void resetSizes() {
		synchronized (sizeLock) {
			for (int i = 0; i < typeSizes.size(); i++) {
				int key = typeSizes.keyAt(i);

				typeSizes.put(key, 0L);
			}
		}
	}

	public final void initRequestedFlags() {
		synchronized (requestedTypes) {
			requestedTypes.put(1, false);
			requestedTypes.put(2, false);
			requestedTypes.put(5, false);
			requestedTypes.put(3, false);
			requestedTypes.put(4, false);
		}
	}

	public final void initSizes() {
		synchronized (sizeLock) {
			typeSizes.put(1, 0L);
			typeSizes.put(2, 0L);
			typeSizes.put(5, 0L);
			typeSizes.put(3, 0L);
			typeSizes.put(4, 0L);
		}
	}

	/**
	 * Type 2 and any unlisted type fall to section 0.
	 */
	public final int getSectionIndex(DataHolder<JunkFile> item) {
		int ret = 0;
		// maps a file type to its section index
		switch (item.data.type) {
			case 1:
				ret = 1;
				break;
			case 4:
				ret = 4;
				break;
			case 5:
				ret = 2;
				break;
			case 10:
				ret = 3;
				break;
		}

		return ret;
	}
}
