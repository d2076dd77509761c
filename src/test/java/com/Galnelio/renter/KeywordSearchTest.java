package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.sg_what.SearchWhatActivity;
import com.Galnelio.search_car_list_v660.sg_what.sg_histroy.SearchWhatHistroy;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** From the home search box the renter picks a hot word and gets the car list for it. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {

    private RenterHost renter;

    @Before
    public void setUp() throws Exception {
        renter = new RenterHost();
    }

    @After
    public void tearDown() {
        renter.stop();
    }

    @Test
    public void aHotWordOpensTheCarListForIt() throws Exception {
        Activity home = renter.home();
        renter.host.click(home.findViewById(R.id.carBrandTv_ll));
        Activity search = renter.next(home);
        assertTrue(search instanceof SearchWhatActivity);
        // Hot words are the brands of the city's cars on offer (上海: 大众 and 特斯拉, one each;
        // the 特斯拉 being published is not counted).
        assertTrue(renter.host.texts(search).contains("特斯拉"));
        assertFalse(renter.host.texts(search).contains("2辆可租"));

        assertTrue(renter.tapRow(search, "特斯拉"));

        Intent list = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SearchCarListV660Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("特斯拉", list.getStringExtra(stSearchFilterPara.INTENT_SEARCHCONTENT));
        assertEquals("特斯拉", FiltDataManager.getInstance("").getData().timeModel.getSearchText());
        assertEquals("特斯拉", new SearchWhatHistroy().readAllSwData().get(0));
    }

    @Test
    public void typingShowsTheAssociatedKeywordsAndTheSearchPageGivesTheChoiceBack() throws Exception {
        Activity host = renter.home();
        SearchWhatActivity.startThisActForResult(host, "1", "", "", 603);
        Activity search = renter.next(host);
        // The user types key by key; each key's reply comes in on the network's threads.
        for (char key : "MODEL".toCharArray()) {
            ((EditText) search.findViewById(R.id.search_key)).append(String.valueOf(key));
            renter.host.run(search, 300);
        }
        renter.host.run(search, 2000);
        // The stand-in matches the key against "brand type" of the cars on offer without regard to case.
        assertTrue(renter.host.texts(search).contains("特斯拉 Model 3"));
        assertFalse(renter.host.texts(search).contains("特斯拉 Model Y"));

        assertTrue(renter.tapRow(search, "特斯拉 Model 3"));

        assertTrue(search.isFinishing());
        assertEquals("特斯拉 Model 3", Shadows.shadowOf(search).getResultIntent().getStringExtra("what_key"));
    }

    /** The home's AI找车 entrance opens the car list of the AI scene, the city's AI tags being loaded with the home. */
    @Test
    public void theAiEntranceOpensTheAiSceneList() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.tapRow(home, "AI找车"));
        Activity list = renter.next(home);
        assertTrue(list instanceof SearchCarListV660Activity);
        assertEquals("U023", list.getIntent().getStringExtra(stSearchFilterPara.INTENT_SCENE_CODE));
        renter.host.run(list, 3000);
        assertTrue(renter.host.texts(list).contains("大众 朗逸"));
    }
}
