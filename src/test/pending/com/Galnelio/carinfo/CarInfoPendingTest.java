package com.Galnelio.carinfo;

// Pending: the lapsed cars list and "找相似" opens SimilarCarActivity, but that page does not yet show the similar cars; runs with CarInfoJobsTest's host, logIn and favorites.
public class CarInfoPendingTest {

    /**
     * Job 31: cars no longer offered are listed apart, with cars like them a tap away; clearing
     * them keeps the others.
     */
    @Test
    public void lapsedFavouritesAreListedApartAndCleared() throws Exception {
        logIn("13800000001", "3");
        Activity list = Robolectric.buildActivity(CollectActivity.class).setup().get();
        host.run(list, 2000);
        // The user scrolls down the list to the lapsed cars.
        List<String> texts = new ArrayList<>();
        RecyclerView cars = list.findViewById(R.id.rv_collect);
        for (int row = 0; row < cars.getAdapter().getItemCount(); row++) {
            cars.scrollToPosition(row);
            host.run(list, 200);
            texts.addAll(host.texts(list));
        }
        assertTrue(texts.toString(), texts.contains("特斯拉 Model 3"));
        assertTrue(texts.contains("失效车辆"));
        assertTrue(texts.contains("别克 英朗"));

        assertTrue(tapShown(list, "找相似"));
        Intent similar = host.run(list, 1000);
        Activity similarCars = Robolectric.buildActivity(SimilarCarActivity.class, similar).setup().get();
        host.run(similarCars, 1000);
        assertTrue(host.texts(similarCars).contains("大众"));
        assertTrue(host.texts(similarCars).contains("特斯拉"));

        assertTrue(host.tap(list, "清空失效车辆"));
        host.run(list, 1000);
        assertFalse(host.texts(list).contains("别克 英朗"));
        assertEquals(1, favorites("13800000001").size());
    }

    /** Taps the view on screen showing text (a saved car still offered hides its "找相似"). */
    private static boolean tapShown(Activity activity, String text) throws InterruptedException {
        Thread.sleep(400);
        return tapShown(activity.getWindow().getDecorView(), text);
    }

    private static boolean tapShown(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapShown(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
