/*
 * Opens the energy tab of a logged-in main screen against the gateway stub. The test checks that
 * the expandable list shows the leakage protector's two breaker groups with their titles. It also
 * checks that the 24-hour bar chart fills from the meter. The private chart field inside
 * GraphicalView is read by reflection to reach the BarChart's first series, which the test holds
 * before pressing the 24-hour button and then polls. The stub is started and stopped for each test
 * in setUp and tearDown.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bradenia.android.ihome.channel.TestGateway;
import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.TvHost;
import com.bradenia.android.ihome.main.MainActivity;
import com.bradenia.android.ihome.main.PhoneSession;
import com.bradenia.gatewaystub.GatewayStub;

import java.lang.reflect.Field;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnergyManagementFragmentPlusTest {
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        gateway = TvHost.startGateway();
    }

    @After
    public void tearDown() {
        TestGateway.stop(gateway);
    }

    @Test
    public void readsTheBreakersOfTheLeakageProtector() throws Exception {
        MainActivity main = PhoneSession.main(gateway);
        main.findViewById(R.id.energy_layout).performClick();
        // Both the view and an adapter with two groups must exist; checking only the view would
        // race the gateway's reply.
        assertTrue(TvHost.waitFor(() -> main.findViewById(R.id.energy_expandablelistview) != null
                && ((ExpandableListView) main.findViewById(R.id.energy_expandablelistview)).getExpandableListAdapter().getGroupCount() == 2, 15000));
        ExpandableListAdapter breakers = ((ExpandableListView) main.findViewById(R.id.energy_expandablelistview)).getExpandableListAdapter();
        // getGroupView with a null convertView and parent inflates a fresh row, from which the
        // title is read.
        assertEquals("照明回路", ((TextView) breakers.getGroupView(0, false, null, null).findViewById(R.id.energy_title)).getText().toString());
        assertEquals("插座回路", ((TextView) breakers.getGroupView(1, false, null, null).findViewById(R.id.energy_title)).getText().toString());

        // The 24-hour chart shows the house's use per hour, the differences of the meter's readings.
        GraphicalView chart = (GraphicalView) ((ViewGroup) main.findViewById(R.id.energy_lines)).getChildAt(0);
        Field field = GraphicalView.class.getDeclaredField("chart");
        field.setAccessible(true);
        // The series is fetched before the click, so the test relies on the chart refilling this
        // same series object in place.
        XYSeries hours = ((BarChart) field.get(chart)).getDataset().getSeriesAt(0);
        main.findViewById(R.id.elecdetector_24h).performClick();
        // 24 hourly readings give 23 differences, so the last index is 22; a positive value there
        // shows the data has arrived.
        assertTrue(TvHost.waitFor(() -> hours.getItemCount() == 23 && hours.getY(22) > 0, 15000));
        // The last hour's difference must be 0.9, within 0.001.
        assertEquals(0.9, hours.getY(22), 0.001);
        // A positive height shows the chart was laid out, not merely created.
        assertTrue(chart.getHeight() > 0);
    }
}
