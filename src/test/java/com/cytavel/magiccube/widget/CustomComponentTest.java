/*
 * Before each test, registers PlateBox on the MagicCube singleton as the local component for the
 * PlateBox node type, then opens a carPlateCard whose data holds a plate and a label. PlateBox
 * receives its handler by injection, makes a TextView in createView, fills it from the node's
 * c-plate attribute in render, answers JS calls with the plate shown, and on a tap runs the card's
 * picked function. The tests tap buttons or the component and read the label slot at index 1 of
 * the card's texts. The last test sets a factory template for a node type with no registered
 * component, and tearDown clears that template.
 */
package com.cytavel.magiccube.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.v2.configs.MagicCube;
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandler;
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandlerInjector;
import com.cytavel.magiccube.v2.customer.IWKJSCallComponentService;
import com.cytavel.magiccube.v2.customer.IWKLocalComponentFactory;
import com.cytavel.magiccube.v2.customer.IWKLocalComponentService;
import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProtoWrapper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * A card node names a custom component registered on MagicCube; the card shows it, and the
 * card's JS calls it through callComponent and shows its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomComponentTest {

    /** A host's component: shows the plate its card binds, answers "plate", reports taps to the card. */
    static final class PlateBox implements IWKLocalComponentService<TextView>, IWKJSCallComponentService,
            IWKCustomComponentHandlerInjector {
        /**
         * Set in createView and read by render, by the click listener and by onJSCallComponent, so
         * all three need createView to have run first.
         */
        private TextView view;
        /**
         * Set by injectCustomComponentHandler; a tap or a render before injection has no handler
         * to call.
         */
        private IWKCustomComponentHandler handler;

        @Override
        public TextView createView(Context context) {
            view = new TextView(context);
            // A tap calls the card's JS function picked with one argument, a map from plate to the
            // text shown.
            view.setOnClickListener(v -> handler.execJSFunction("picked",
                    Collections.singletonList(Collections.singletonMap("plate", view.getText().toString()))));
            return view;
        }

        @Override
        public void render(Object data, Object scopeData, int scopeIndex) {
            // The plate comes from the node's c-plate attribute through the handler; the data and
            // scope arguments go unused.
            view.setText(handler.getCustomAttrStringValue("c-plate"));
        }

        @Override
        public void injectCustomComponentHandler(IWKCustomComponentHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onJSCallComponent(IJSBridgeProtoWrapper proto) {
            try {
                // Answers the JS call with the plate on screen, as JSON with a single plate key.
                proto.callSuccess(new JSONObject().put("plate", view.getText().toString()));
            } catch (JSONException e) {
                // With a fixed key and a String value, put does not throw here; the checked
                // exception is only rethrown unchecked to satisfy the compiler.
                throw new IllegalStateException(e);
            }
        }

        /**
         * The lifecycle hooks do nothing, since PlateBox holds nothing that needs attaching,
         * hiding or releasing.
         */
        @Override
        public void onAttachedToWindow() {
        }

        @Override
        public void onDetachedFromWindow() {
        }

        @Override
        public void onVisibilityChanged(boolean hasVisible) {
        }

        @Override
        public void release() {
        }
    }

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WukongInitializer.init(host.app);
        // A constructor reference serves as the factory, so each call makes a new PlateBox.
        IWKLocalComponentFactory<TextView> plateBox = PlateBox::new;
        MagicCube.INSTANCE.registerLocalComponent("PlateBox", plateBox);
    }

    @After
    public void tearDown() {
        // Clears the template that the last test sets, so no later test sees it.
        MagicCube.INSTANCE.setCustomerFactoryTemplate(null);
        host.stop();
    }

    private Activity open() throws Exception {
        HashMap<String, Serializable> data = new HashMap<>();
        // The plate is bound into the component through c-plate and shows as the card's first
        // text.
        data.put("plate", "沪A·D1234");
        data.put("label", "请确认车牌");
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "carPlateCard"), data)).setup().get();
        waitFor(box, () -> !host.texts(box).isEmpty());
        return box;
    }

    /**
     * Polls up to 50 rounds of 100 ms and returns without failing if the condition never holds.
     */
    private void waitFor(Activity box, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            host.pass(box, 100);
        }
    }

    /**
     * Fails at once if no view has the text; otherwise waits until the label text appears among
     * the card texts.
     */
    private void tapAndWait(Activity box, String text, String label) throws InterruptedException {
        assertTrue(host.tap(box, text));
        waitFor(box, () -> host.texts(box).contains(label));
    }

    @Test
    public void theCardsJsAsksItsComponentAndShowsTheAnswer() throws Exception {
        Activity box = open();
        // The component's plate comes first, then the label, then the three buttons.
        assertEquals(Arrays.asList("沪A·D1234", "请确认车牌", "确认车牌", "不带节点确认", "确认其他节点"), host.texts(box));

        // This button's JS calls the component through callComponent and writes its answer into
        // the label.
        tapAndWait(box, "确认车牌", "已选 沪A·D1234");
        assertEquals(Arrays.asList("沪A·D1234", "已选 沪A·D1234", "确认车牌", "不带节点确认", "确认其他节点"),
                host.texts(box));
    }

    @Test
    public void aTapOnTheComponentRunsTheCardFunctionItNames() throws Exception {
        Activity box = open();
        // Tapping the component's own view runs picked, which writes the plate from its argument
        // into the label.
        tapAndWait(box, "沪A·D1234", "点选 沪A·D1234");
        assertEquals("点选 沪A·D1234", host.texts(box).get(1));
    }

    @Test
    public void aCallWithoutANodeIdOrForNoSuchNodeIsAnsweredWithAnError() throws Exception {
        Activity box = open();
        // The first button's call carries no node id, and the second names a node the card lacks;
        // each call fails, and the card writes the error message into the label slot.
        tapAndWait(box, "不带节点确认", "nodeId 为空");
        assertEquals("nodeId 为空", host.texts(box).get(1));

        tapAndWait(box, "确认其他节点", "找不到对应节点!");
        assertEquals("找不到对应节点!", host.texts(box).get(1));
    }

    @Test
    public void aNodeNoComponentIsRegisteredForIsMadeByTheHostsFactoryTemplate() throws Exception {
        // without a factory template the unregistered ParkingMap is an empty box (see the first test)
        TextView[] made = new TextView[1];
        // The template is asked for node types with no registered component; createView receives
        // the type name and the card's whole data.
        MagicCube.INSTANCE.setCustomerFactoryTemplate(new MagicCubeCustomerFactoryTemplate() {
            @Override
            public View createView(Context context, String typeName, HashMap<String, Object> allData,
                    HashMap<String, Object> scopeData) {
                made[0] = new TextView(context);
                made[0].setText(typeName + " " + allData.get("label"));
                return made[0];
            }

            @Override
            public void updateView(View view, HashMap<String, Object> allData, HashMap<String, Object> scopeData) {
                ((TextView) view).setText("ParkingMap " + allData.get("label"));
            }
        });
        Activity box = open();
        // The template's view sits between the component's plate and the label, so it takes index
        // 1.
        assertEquals("ParkingMap 请确认车牌", host.texts(box).get(1));

        tapAndWait(box, "确认车牌", "已选 沪A·D1234");
        // the same view, updated with the card's new data
        assertEquals("ParkingMap 已选 沪A·D1234", made[0].getText().toString());
        assertEquals("ParkingMap 已选 沪A·D1234", host.texts(box).get(1));
    }
}
