/*
 * Checks the TV purchase screen against a local ShopServer. Each test points the system property
 * ihome.shop.url at a server on a loopback port before setupActivity creates the screen. One test
 * serves a two-product JSON file and checks the buttons, the saved introductions and the intent a
 * click starts. The other leaves a port with nothing listening and expects a toast and the
 * activity finishing. tearDown stops any server and clears the property so that later tests never
 * inherit it.
 */
package com.bradenia.android.ihome.scenariotv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;

import com.bradenia.android.ihome.R;
import com.bradenia.android.ihome.login.TvHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/** Show: the product list comes from the shop server (its stand-in on this machine). */
@RunWith(RobolectricTestRunner.class)
public class ShowBuyActivityTVTest {
    /**
     * Kept as a field so that tearDown can stop it even when an assertion fails; the
     * failing-server test sets it back to null after stopping the server itself.
     */
    private ShopServer shop;

    @After
    public void tearDown() throws Exception {
        // The null check covers the test that has already stopped its server and cleared this
        // field.
        if (shop != null) shop.stop();
        System.clearProperty("ihome.shop.url");
    }

    @Test
    public void productListShowsTheShopsProducts() throws Exception {
        File data = File.createTempFile("products", ".json");
        // Two products: only the first has introduction_with_e, and its pic holds two names joined
        // by a bar.
        Files.write(data.toPath(), ("[{\"id\":\"1\",\"name\":\"安防套餐\",\"pic\":\"a.png|b.png\",\"introduction_with_e\":\"闪电小e、摄像头\"},"
                + "{\"id\":\"2\",\"name\":\"照明套餐\",\"pic\":\"c.png\"}]").getBytes(StandardCharsets.UTF_8));
        shop = new ShopServer(data);
        // start(0) binds any free port and returns it, and that port goes into the URL.
        System.setProperty("ihome.shop.url", "http://127.0.0.1:" + shop.start(0) + "/znjjapi/product.php");

        ShowBuyActivityTV activity = Robolectric.setupActivity(ShowBuyActivityTV.class);
        LinearLayout buttons = (LinearLayout) activity.findViewById(R.id.showbuyButtonContainer);
        // Products arrive asynchronously, so the test polls for up to 10 s for exactly two buttons
        // instead of asserting right after setup.
        assertTrue(TvHost.waitFor(() -> buttons.getChildCount() == 2, 10000));
        assertEquals("安防套餐", ((Button) buttons.getChildAt(0).findViewById(R.id.imageButtonname)).getText().toString());
        assertEquals("照明套餐", ((Button) buttons.getChildAt(1).findViewById(R.id.imageButtonname)).getText().toString());
        // DataSaveTV.contentlist is static shared state filled from introduction_with_e; index 0
        // holds the first product's text.
        assertEquals("闪电小e、摄像头", DataSaveTV.contentlist.get(0));

        buttons.getChildAt(1).performClick();
        // Clicking the second button must start the next activity with index 1, the button's
        // position in the container.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void noShopServerTellsAndCloses() throws Exception {
        // none.json need not exist, because the server is stopped before any request reaches it.
        shop = new ShopServer(new File("none.json"));
        int port = shop.start(0);
        // Binding and then stopping leaves a port with no listener, so the screen's request fails
        // on connect; nulling the field keeps tearDown from stopping the server twice.
        shop.stop();
        shop = null;
        System.setProperty("ihome.shop.url", "http://127.0.0.1:" + port + "/znjjapi/product.php");

        ShowBuyActivityTV activity = Robolectric.setupActivity(ShowBuyActivityTV.class);
        // On the failure path the screen finishes itself and shows the fetch-failed toast checked
        // below.
        assertTrue(TvHost.waitFor(activity::isFinishing, 10000));
        assertEquals("购买套餐数据获取失败！", ShadowToast.getTextOfLatestToast());
    }
}
