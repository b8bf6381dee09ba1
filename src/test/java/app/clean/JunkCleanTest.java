/*
 * Robolectric tests of the junk scan, list and clean flow over real files written to emulated
 * external storage. setUp creates the fixture files, installs a fake package, clears the stored
 * last-clean time and reloads the installed-app list. It also registers the test on the default
 * EventBus, so onSummary records each CodeSize event and onFound each JunkFound event. The started
 * and release latches and heldScan let a test pause the engine's worker threads. waitFor advances
 * the main looper while those threads run. tearDown waits until no loader or app.cache thread is
 * left, so none runs on into the next test.
 */
package app.clean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cache.labels.CacheLabels;
import app.cache.labels.CacheRuleRepository.CacheRule;
import app.cache.scan.task.RuleCacheScanJob;
import app.common.util.AppStats;
import app.cache.scan.task.JunkScanner;
import app.clean.engine.JunkScanManager;
import app.clean.engine.SearchEndTask;
import app.clean.model.CodeSize;
import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;
import app.junk.bean.JunkType;
import app.junk.model.JunkFile;
import app.junk.model.JunkFileHolder;
import app.junk.model.JunkGroup;
import app.junk.model.JunkListManager;
import app.junk.model.SizeCounter;
import app.junk.scan.InstalledAppsLoader;
import app.junk.scan.JunkManager;
import app.junk.scan.JunkSearchListener;
import app.junk.scan2.JunkFound;
import app.util2.MmkvStore;
import app.util2.SizeFormatter;
import clean.junk.select.JunkListAdapter;
import clean.junk.select.JunkTypeViewHolder;
import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Junk scan and clean on files laid out under external storage: an APK, a residual folder of an
 * app that is not installed (JunkScanner's path table), an empty folder, a .log and a .tmp file.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private Application app;
    private File apk;
    private File residual;
    private File empty;
    private File log;
    private File tmp;
    /**
     * Each entry is {code, size} in arrival order. The lists are synchronized because subscribers
     * run on whatever thread posts the event.
     */
    private final List<long[]> summaries = Collections.synchronizedList(new ArrayList<long[]>());
    private final List<JunkFile> found = Collections.synchronizedList(new ArrayList<JunkFile>());
    /** While set, the scan of this version waits as it reports the log file. */
    private volatile int heldScan;
    /**
     * release is also counted down in tearDown, so a scan held on its log file can always finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Opened by the first summary with code 4, the start summary; it never closes again.
     */
    private final CountDownLatch started = new CountDownLatch(1);

    @Subscribe
    public void onSummary(CodeSize event) {
        summaries.add(new long[]{event.code, event.size});
        if (event.code == 4) {
            started.countDown();
        }
    }

    /**
     * Runs before the engine's own handler. The engine queues a scan's start for the main thread
     * only once all its jobs are running: a job that finds something at once waits for it here.
     */
    @Subscribe(priority = 1)
    public void onFound(JunkFound event) throws InterruptedException {
        found.add(event.file);
        // Only events of the current scan version wait, and only while the engine reports itself
        // scanning. The 10 s cap keeps a scan whose start never arrives from hanging.
        if (event.scanVersion == JunkScanManager.scanVersion && JunkScanManager.InstanceHolder.instance.isSanning()) {
            started.await(10, TimeUnit.SECONDS);
        }
        // The held scan blocks here with no timeout until release opens, in the test or in
        // tearDown.
        if (event.scanVersion == heldScan && CacheLabels.log.equals(event.file.title)) {
            release.await();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The scan needs storage access; a test that revokes write access does so after this.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        apk = new File(root, "Download/old.apk");
        apk.getParentFile().mkdirs();
        // The build's resource package is a real APK of this app (its manifest, versionCode 1).
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // The APK is copied so the scanner parses a real package rather than an empty file.
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        residual = new File(root, "zoiper");
        // The residual folder holds 2000 bytes, a fixed figure that total() adds directly.
        write(new File(residual, "save.dat"), 2000);
        empty = new File(root, "EmptyFolder");
        // The empty folder adds 4 bytes to the clean screen's totals, as the header assertions
        // show.
        empty.mkdirs();
        log = write(new File(root, "logs/app.log"), 300);
        tmp = write(new File(root, "upload.tmp"), 100);
        // With this package installed, its Android/data cache folder is reported as System Cache.
        install("com.example.notes", "Notes", 1);
        // no clean in the last 5 minutes, whatever an earlier test stored
        MmkvStore.setLong("cl_ti_d", 0L);

        // The app lists the installed apps on a thread at start; wait for it, then list them again
        // with the packages above installed, through a JunkManager of this test's application
        // (it is a process-wide singleton, kept from earlier tests).
        waitFor(() -> !loaderRunning());
        // Dropping the singleton makes getInstance build a manager for this test's application.
        // The scanning flag is cleared in case an earlier test left it set. The loader then runs
        // on this thread, so the app list is complete before any scan.
        JunkManager.instance = null;
        JunkScanManager.InstanceHolder.instance.scanning.set(false);
        new InstalledAppsLoader(JunkManager.getInstance()).run();
        // JUnit makes a new instance per test, so the lists and latches here start fresh every
        // time.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The held thread is released before waiting; otherwise it never ends and waitFor times
        // out.
        release.countDown();
        // a scan's threads outlive the screen that started it: let them end within this test
        waitFor(() -> !loaderRunning());
        EventBus.getDefault().unregister(this);
    }

    private long total() {
        // The APK, the 2000-byte residual file, the log and the tmp file. Tests add other items
        // themselves, such as 800 bytes of cache and 4 for the empty folder.
        return apk.length() + 2000 + log.length() + tmp.length();
    }

    @Test
    public void preScanReportsTheJunkTotal() {
        // what Home starts when it opens with storage access
        JunkManager.getInstance().startSearch();
        // 2 is the code of the last summary. The first must be the start (4), and the final size
        // must equal total().
        waitFor(() -> lastCode() == 2);
        assertEquals(4, summaries.get(0)[0]);
        assertEquals(total(), summaries.get(summaries.size() - 1)[1]);
    }

    @Test
    public void withoutStorageAccessTheCleanScreenAsksForIt() {
        // Only write access is revoked. The assertion shows the button requests just
        // WRITE_EXTERNAL_STORAGE.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RuCerActivity activity = Robolectric.buildActivity(RuCerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_per_view).getVisibility());
        activity.findViewById(R.id.open_now_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void cleanScreenListsTheJunkByType() throws Exception {
        // the cache folder of an installed app: System Cache, sized by its content
        write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes/cache/img.bin"), 800);
        RuCerActivity activity = openCleanScreen();
        List<JunkTypeGroup> groups = activity.junkItems;
        // The groups are asserted in this order: 0 the APK, 1 System Cache, 2 the residual folder,
        // 3 the empty folder, the log and the temp file.
        assertEquals(Collections.singletonList(apk.getAbsolutePath()), paths(groups.get(0)));
        assertEquals(Collections.singletonList(CacheLabels.systemCache), titles(groups.get(1)));
        assertEquals(800, groups.get(1).size);
        assertEquals(Collections.singletonList(CacheLabels.securaxCompany), titles(groups.get(2)));
        // Both sides are sorted because the order inside the group is not asserted.
        assertEquals(sorted(CacheLabels.emptyFolders, CacheLabels.log, CacheLabels.tempFiles), sorted(titles(groups.get(3))));
        // the header shows the total, the empty folder counted as 4 bytes
        assertEquals(SizeFormatter.getRomToStr(total() + 800 + 4), text(activity, R.id.clear_select_junk_size_tv));
    }

    @Test
    public void cleaningDeletesTheSelectedJunkAndOpensTheResult() {
        RuCerActivity activity = openCleanScreen();
        // keep the APK: unselect it in the list
        JunkItem apkItem = activity.junkItems.get(0).getJunkBeans().get(0);
        // Unticking the APK leaves everything else selected, including the 4 bytes of the empty
        // folder. That amount appears on the button and later in the result intent.
        activity.selectDialog.junkBeanSelectClick(apkItem);
        String size = SizeFormatter.getRomToStr(total() + 4 - apk.length());
        assertEquals(activity.getString(R.string.clear_select_btn_str, size), text(activity, R.id.clear_select_btn));
        activity.findViewById(R.id.clear_select_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.junk_clear_clearing_include).getVisibility());
        // The screen finishes itself after cleaning; the intent it started must name the result
        // screen, type 0 and the same size text.
        waitFor(() -> activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra(ResultActivity.typeKey, -1));
        assertEquals(size, result.getStringExtra(ResultActivity.sizeKey));
        assertTrue(apk.exists());
        assertFalse(residual.exists() || empty.exists() || log.exists() || tmp.exists());
    }

    @Test
    public void anItemTickedAgainInAnUnselectedGroupIsCleaned() {
        RuCerActivity activity = openCleanScreen();
        JunkTypeGroup common = activity.junkItems.get(3);
        // Tapping the group header unselects the whole group. Ticking the log item again must
        // still get it deleted, while the tmp file and empty folder stay.
        activity.selectDialog.typeBeanSelectClick(common);
        for (JunkItem item : common.getJunkBeans()) {
            if (CacheLabels.log.equals(item.fileHolder.data.title)) {
                activity.selectDialog.junkBeanSelectClick(item);
            }
        }
        activity.findViewById(R.id.clear_select_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertFalse(log.exists());
        assertTrue(tmp.exists() && empty.exists());
    }

    @Test
    public void cleanTappedWhileThePreScanRunsListsTheTypesThatEndedBefore() throws Exception {
        // Home's pre-scan: its APK part ends, its common junk part is held
        heldScan = JunkScanManager.scanVersion + 1;
        JunkManager.getInstance().startSearch();
        JunkScanManager scanner = JunkScanManager.InstanceHolder.instance;
        // Waits until the new version is scanning with flag 1 of requestedTypes set, then lets the
        // main thread take the queued start.
        waitFor(() -> JunkScanManager.scanVersion == heldScan && scanner.requestedTypes.get(1) && scanner.isSanning());
        ShadowLooper.idleMainLooper();
        RuCerActivity activity = Robolectric.buildActivity(RuCerActivity.class).setup().get();
        // Opening the screen may start its own scan and raise the version. This polls for that
        // change for up to 5 s (500 × 10 ms) before releasing the held scan.
        for (int i = 0; i < 500 && JunkScanManager.scanVersion == heldScan; i++) {
            Thread.sleep(10);
        }
        release.countDown();
        waitFor(() -> !scanner.isSanning());
        // The screen must still list the APK that the earlier scan found before it was held.
        assertEquals(Collections.singletonList(apk.getAbsolutePath()), paths(activity.junkItems.get(0)));
    }

    @Test
    public void residualFolderIsJunkOnlyWhileNoOwnerIsInstalled() {
        // Type 5 entries include the residual folder until a package that owns it is installed and
        // the app list is reloaded.
        assertTrue(scanPaths(5).contains(residual.getAbsolutePath()));
        install("com.zoiper.android.app", "Zoiper", 1);
        new InstalledAppsLoader(JunkManager.getInstance()).run();
        assertFalse(scanPaths(5).contains(residual.getAbsolutePath()));
    }

    @Test
    public void apkIsObsoleteOnlyWhenTheInstalledVersionIsNotOlder() throws Exception {
        // the APK holds this app at versionCode 1
        assertFalse(parseApk(0).isSystem);
        JunkFile same = parseApk(1);
        assertTrue(same.isSystem);
        assertEquals(app.getPackageName(), same.packageName);
        assertEquals(app.getString(R.string.app_name), same.title);
        assertEquals(apk.length(), same.size);
        assertTrue(parseApk(2).isSystem);
    }

    @Test
    public void aRuleFolderUnderTheSecondRootIsFoundWhenTheFirstRootHasNoneToList() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "first/a/b").mkdirs();
        File cache = new File(root, "second/a/b/123/c");
        write(new File(cache, "data.bin"), 10);
        RuleCacheScanJob job = new RuleCacheScanJob(app);
        // The first root has a/b but no folder matching the rule below it. The job must go on to
        // the second root and report the cache folder there.
        job.scanPaths = Arrays.asList(new File(root, "first").getAbsolutePath(), new File(root, "second").getAbsolutePath());
        CacheRule rule = new CacheRule();
        rule.pattern = "/a/b/<<<[0-9]+/c";
        rule.title = "Notes";
        found.clear();
        job.scanForCacheByReg(rule);
        assertEquals(cache.getAbsolutePath(), found.get(0).path);
    }

    @Test
    public void theEndOfAnEarlierScanIsNotReportedToTheScanThatReplacedIt() {
        JunkScanManager scanner = JunkScanManager.InstanceHolder.instance;
        scanner.listener = new JunkSearchListener(JunkManager.getInstance());
        // An end task for a version one below the current one stands for a replaced scan. No end
        // summary (code 2) may be posted, and the listener must stay set.
        new SearchEndTask(scanner, JunkScanManager.scanVersion - 1).run();
        assertTrue(lastCode() != 2 && scanner.listener != null);
    }

    @Test
    public void aSectionCountsANewGroupAndEachPathOfItOnce() {
        JunkListManager section = new JunkListManager();
        section.data = new SizeCounter();
        // Sizes are 100 for /x and 40 for each /y. A total of 140, not 180, and two items in the
        // first group show the repeated /y was counted once.
        for (String path : new String[]{"/x", "/y", "/y"}) {
            JunkGroup group = new JunkGroup();
            group.data = new JunkFile("com.example.notes", "Notes", path.equals("/x") ? 100 : 40, true, null, path, null);
            section.add(group);
        }
        assertEquals(140, section.data.totalSize);
        assertEquals(2, ((JunkGroup) section.items.get(0)).items.size());
    }

    @Test
    public void theListShowsNoRowsWhenEveryGroupIsEmptyAndAGroupHeaderSumsEverySelectedItem() {
        // One group with no items yields no rows, not even a header.
        assertEquals(0, new JunkListAdapter(null, Arrays.asList(new JunkTypeGroup(JunkType.APK_JUNK_TYPE)), null).getItemCount());
        JunkTypeGroup group = new JunkTypeGroup(JunkType.APK_JUNK_TYPE);
        for (long size : new long[]{100, 200, 400}) {
            JunkItem item = new JunkItem();
            item.fileHolder = new JunkFileHolder();
            item.fileHolder.data = new JunkFile("com.example.notes", "Notes", size, true, null, "/" + size, null);
            // The 200 item is left unselected, so the header must show 100 + 400 = 500.
            item.selected = size != 200;
            group.getJunkBeans().add(item);
        }
        JunkTypeViewHolder holder = new JunkTypeViewHolder(View.inflate(app, R.layout.junk_clear_select_rcy_type_item, null));
        holder.display(group, null);
        assertEquals(SizeFormatter.getRomToStr(500), holder.sizeText.getText().toString());
    }

    @Test
    public void jobsReportingOnTheirOwnThreadsLoseNoSize() throws Exception {
        JunkScanManager scanner = JunkScanManager.InstanceHolder.instance;
        long typeSize = scanner.getOneTypeRubbishSize(4);
        long totalSize = scanner.totalSize;
        Runnable job = () -> {
            // Two threads each report 20000 files of size 1. Any lost update would leave the
            // type-4 and overall totals short of the 40000 increase.
            for (int i = 0; i < 20000; i++) {
                JunkFile file = new JunkFile(10);
                file.isSystem = true;
                file.size = 1;
                scanner.onJobDone(new JunkFound(file, JunkScanManager.scanVersion));
            }
        };
        Thread first = new Thread(job);
        Thread second = new Thread(job);
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals(typeSize + 40000, scanner.getOneTypeRubbishSize(4));
        assertEquals(totalSize + 40000, scanner.totalSize);
    }

    @Test
    public void aNewScanStartsEveryTypeFromZero() {
        JunkScanManager scanner = JunkScanManager.InstanceHolder.instance;
        JunkSearchListener listener = new JunkSearchListener(JunkManager.getInstance());
        scanner.putTypeSize(1, 500);
        // 500 is reported for type 1 before onSearchStart. Afterwards only type 3's 40 may appear
        // in the last summary, not 540.
        listener.onCleanDataUpdate(JunkScanManager.scanVersion, 1);
        listener.onSearchStart(JunkScanManager.scanVersion);
        scanner.putTypeSize(3, 40);
        listener.onCleanDataUpdate(JunkScanManager.scanVersion, 3);
        assertEquals(40, summaries.get(summaries.size() - 1)[1]);
    }

    /** Runs the junk scan job on its own and gives the paths it found of one JunkFile type. */
    private List<String> scanPaths(int type) {
        // The scanner runs on this thread over the device storage paths, so found is complete when
        // run returns. It is copied before iterating because the list is shared with event
        // threads.
        found.clear();
        JunkScanner scanner = new JunkScanner(app);
        scanner.scanPaths = AppStats.getStoragePaths(app);
        scanner.run();
        List<String> paths = new ArrayList<>();
        for (JunkFile file : new ArrayList<>(found)) {
            if (file.type == type) {
                paths.add(file.path);
            }
        }
        return paths;
    }

    private JunkFile parseApk(int installedVersion) throws Exception {
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Only the installed versionCode of this app changes, then the APK is parsed. Its entry
        // must come first in found.
        self.versionCode = installedVersion;
        shadowOf(app.getPackageManager()).installPackage(self);
        found.clear();
        new JunkScanner(app).addApkFile(apk, false);
        assertEquals(apk.getAbsolutePath(), found.get(0).path);
        return found.get(0);
    }

    private RuCerActivity openCleanScreen() {
        RuCerActivity activity = Robolectric.buildActivity(RuCerActivity.class).setup().get();
        // The clean screen is ready once its selection panel is visible.
        waitFor(() -> activity.findViewById(R.id.junk_clear_select_include).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<String> titles(JunkTypeGroup group) {
        List<String> titles = new ArrayList<>();
        for (JunkItem item : group.getJunkBeans()) {
            titles.add(item.fileHolder.data.title);
        }
        return titles;
    }

    private static List<String> paths(JunkTypeGroup group) {
        List<String> paths = new ArrayList<>();
        for (JunkItem item : group.getJunkBeans()) {
            paths.add(item.fileHolder.data.path);
        }
        return paths;
    }

    private static List<String> sorted(String... items) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        return sorted(list);
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    private static String text(RuCerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private long lastCode() {
        // 0 means no summary has arrived yet.
        return summaries.isEmpty() ? 0 : summaries.get(summaries.size() - 1)[0];
    }

    /** True while the installed-apps loader or a scan thread (app.cache) is running. */
    private static boolean loaderRunning() {
        // Checks every live thread's stack for a frame in InstalledAppsLoader or any app.cache
        // class.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement element : stack) {
                if (element.getClassName().equals(InstalledAppsLoader.class.getName())
                        || element.getClassName().startsWith("app.cache.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void install(String packageName, String label, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the package a label without a resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes so the file length is exactly size.
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Runs the main looper as the scan threads work, its clock kept no faster than real time (the
     * engine ends an APK search that takes over 10 s), for at most 2 minutes.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Each round sleeps 10 ms of real time and then moves the main looper 10 ms, so looper
        // time never runs ahead of the threads. 12000 rounds give about 2 minutes before "timed
        // out" fails the test.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 12000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }
}
