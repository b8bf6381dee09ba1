/*
 * Tests the CPU cooler against a thermal file and four installed apps, one of them on the default
 * whitelist. setUp pauses frames, clears the shared kill list, installs the apps and writes the
 * thermal file that ThermalUtils remembers. One test checks that Home and ThermalUtils read 45
 * from that file, and checks how a low reading is scaled. Another opens the cooler, unchecks one
 * row and cools down. It expects the other two packages killed in list order and a type 3 result
 * carrying "45". The last test stores a cool-down from one minute ago and expects the result at
 * once, with no scan and no kills.
 */
package app.tallarix;

import static app.tallarix.AppFlow.install;
import static app.tallarix.AppFlow.thermalFile;
import static app.tallarix.AppFlow.waitFor;
import static app.tallarix.AppFlow.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.MmkvStore;
import app.util2.ThermalUtils;
import clean.phone.titusclean.application.function.cpu.CuCoActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;
import clean.phone.titusclean.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KillRecorder.class, EndlessAnimations.class})
public class CpuCoolerTest {

    @Before
    public void setUp() throws IOException {
        AppFlow.pauseFrames();
        KillRecorder.killed.clear();
        // Apps are installed out of name order, while the list is expected as Alpha, Beta, Gamma.
        install("com.example.alpha", "Alpha");
        install("com.example.gamma", "Gamma");
        install("com.example.beta", "Beta");
        // whitelisted by default: never offered for cooling
        install("com.whatsapp", "WhatsApp");
        // The temperature test expects this file content to read as 45.
        thermalFile("45000");
    }

    @Test
    public void temperatureIsReadFromTheRememberedThermalFile() throws IOException {
        HomeActivity home = AppFlow.openHome();
        assertTrue(home.cpuText.getText().toString().contains("45°C"));
        assertEquals(45, ThermalUtils.getTempBySys(RuntimeEnvironment.getApplication()));
        // low readings are doubled until above 20
        thermalFile("9");
        // Worked case: 9 doubles to 18, still not above 20, then doubles to 36.
        assertEquals(36, ThermalUtils.getTempBySys(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void coolerKillsTheCheckedAppsAndShowsTheTemperature() {
        CuCoActivity cooler = AppFlow.openFromHome(AppFlow.openHome(), R.id.home_cpu_layout, CuCoActivity.class);
        // The scan's worker threads need real time, so the wait uses AppFlow.waitFor rather than a
        // fixed clock step.
        waitFor(() -> cooler.selectView.getVisibility() == View.VISIBLE);
        // A few more frames let the list rows and the size label bind.
        AppFlow.advance(100);
        assertEquals("45°C", cooler.selectView.sizeLabel.getText().toString());
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), rowNames(cooler.selectView.appList));

        // Tapping Beta's row unchecks it, so only the two other apps are expected to be killed.
        row(cooler.selectView.appList, "Beta").performClick();
        cooler.selectView.coolDownButton.performClick();
        assertEquals(View.VISIBLE, cooler.killView.getVisibility());
        // Kills follow list order with Beta left out, and the whitelisted app is never killed.
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), KillRecorder.killed);

        Intent result = waitForStart(cooler);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra(ResultActivity.typeKey, -1));
        // The size extra carries the temperature read from the thermal file.
        assertEquals("45", result.getStringExtra(ResultActivity.sizeKey));
        assertTrue(result.getBooleanExtra(ResultActivity.isRunKey, false));
        assertTrue(cooler.isFinishing());
        // The kill list's adapter is expected to be empty once the screen finishes.
        assertEquals(0, cooler.killView.adapter.getItemCount());
    }

    @Test
    public void withinFiveMinutesOfACoolDownTheCoolerGoesStraightToTheResult() {
        // The last cool-down time is set one minute back, inside the five-minute window the cooler
        // checks.
        MmkvStore.setLong("cu_co_sc_la_ti_54", System.currentTimeMillis() - 60_000);
        CuCoActivity cooler = AppFlow.openFromHome(AppFlow.openHome(), R.id.home_cpu_layout, CuCoActivity.class);
        Intent result = waitForStart(cooler);
        assertEquals(3, result.getIntExtra(ResultActivity.typeKey, -1));
        // Default true: the assertion passes only if the screen sets the flag to false.
        assertFalse(result.getBooleanExtra(ResultActivity.isRunKey, true));
        // The selection view never shows, because the cooler skips straight to the result.
        assertEquals(View.GONE, cooler.selectView.getVisibility());
        assertTrue(KillRecorder.killed.isEmpty());
    }

    // Reads only the RecyclerView's attached child rows, so it lists just the rows laid out on
    // screen.
    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_app_name)).getText().toString());
        }
        return names;
    }

    // Finds a row by its shown label and throws AssertionError when no attached row matches.
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.item_app_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
