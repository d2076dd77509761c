/*
 * Checks that Lego pages render grid entries, using Robolectric. One test points the environment
 * at a local server, runs start-up, builds a PlatformLego page on a LegoRecyclerView and polls
 * until the entries appear. Two other tests bind grid card data straight to an inflated card
 * layout. All three assert against the list that texts collects from the view tree. The server
 * field lets tearDown stop the server even when a test fails.
 */
package com.cytavel.library.lego;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Galnelio.standin.StandInServer;
import com.cytavel.library.lego.core.LegoRecyclerView;
import com.cytavel.library.lego.helper.grid.AbsGridCard;
import com.cytavel.library.lego.helper.grid.GridCardMultiRowPageStyle;
import com.cytavel.library.lego.helper.grid.GridCardOnePageStyle;
import com.cytavel.library.lego.helper.grid.model.GridItemEntity;
import com.cytavel.library.lego.helper.grid.model.GridListEntity;
import com.cytavel.library.lego.service.page.PlatformLego;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** After start-up joins Lego, a Lego page loads its modules from the gateway and shows the cards. */
@RunWith(RobolectricTestRunner.class)
public class LegoPageTest {
    private StandInServer server;

    @After
    public void tearDown() {
        // Only the first test starts a server, so the two grid tests reach here with null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first, adding a view's own text before its children's and taking
     * children in index order, so the list follows layout order. Any TextView subclass, such as a
     * Button, is collected too.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aGridModuleFromTheGatewayShowsItsEntries() throws Exception {
        server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The custom gateway and ubt URLs are set after the environment is applied and before
        // start-up runs, so start-up already sees the local server's addresses.
        HbEnvManager.applyOnStartup(app);
        HbEnvManager.setCustomServer(app, server.gatewayUrl(), server.ubtUrl());
        AtStartup.startAfterConsent(app);

        // setup() takes the activity through create, start and resume, so it can host the list
        // straight away.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LegoRecyclerView list = new LegoRecyclerView(page);
        page.setContentView(list, new ViewGroup.LayoutParams(1080, 1920));
        // The page cache is turned off, so the cards shown can only come from the gateway response
        // for this page key.
        new PlatformLego.Builder(list, null).setPageKey("tenant_wallet_balance")
                .setEnablePageCache(false).showFooter(false).build().start();

        List<String> shown = new ArrayList<>();
        // Polls up to 100 rounds. Each round sleeps 30 ms of real time for background work, runs
        // main-looper work due within 100 ms, then measures and lays out at 1080 x 1920 so the
        // RecyclerView creates its item views. It stops once the third entry is seen.
        for (int i = 0; i < 100 && !shown.contains("提现记录"); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // The list is cleared each round, so after the loop it holds only the last layout's
            // texts, which the assertion message prints.
            shown.clear();
            texts(list, shown);
        }
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("余额明细", "账单", "提现记录")));
    }

    /** A grid card's data (style 3 or 0) without a column value, shown in a page as the card shows it. */
    private static List<String> bindGridWithoutColumn(int style, String... names) {
        // The card is inflated with no parent and then set as content, so it gets the fixed 1080 x
        // 1920 params.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View card = LayoutInflater.from(page).inflate(R.layout.lego_grid_card_layout, null, false);
        page.setContentView(card, new ViewGroup.LayoutParams(1080, 1920));
        GridListEntity data = new GridListEntity();
        // Only style and item names are set and no column count, which is the case these tests
        // cover.
        data.setStyle(style);
        List<GridItemEntity> items = new ArrayList<>();
        for (String name : names) {
            GridItemEntity item = new GridItemEntity();
            item.setGridName(name);
            items.add(item);
        }
        data.setItems(items);
        // Style 3 binds through the one-page card and any other value through the multi-row paged
        // card, both with the same page and module keys.
        AbsGridCard.VH vh = new AbsGridCard.VH(card);
        if (style == 3) {
            new GridCardOnePageStyle("tenant_wallet_balance", "balance_entries").onBindViewHolder(page, vh, data);
        } else {
            new GridCardMultiRowPageStyle("tenant_wallet_balance", "balance_entries").onBindViewHolder(page, vh, data);
        }
        // Runs work the bind posted to the main looper before the card is measured.
        ShadowLooper.idleMainLooper();
        // Width is exact but height is AT_MOST 1920, so the card takes its own height, which
        // layout then uses.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        texts(card, shown);
        return shown;
    }

    @Test
    public void aOnePageGridWithoutAColumnValueShowsItsEntries() {
        List<String> shown = bindGridWithoutColumn(3, "余额明细", "账单", "提现记录");
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("余额明细", "账单", "提现记录")));
    }

    @Test
    public void aPagedGridWithoutAColumnValueShowsItsFirstPage() {
        List<String> shown = bindGridWithoutColumn(0, "余额明细", "账单", "提现记录", "充值", "银行卡");
        // Five entries are bound but only the first four are required; the fifth is neither
        // required nor ruled out.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("余额明细", "账单", "提现记录", "充值")));
    }
}
