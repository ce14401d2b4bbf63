/*
 * Checks the collections screen. User 1's seeded observatory and an added aster collection each
 * appear under their own tab and open their detail screens. A collection dropped in the detail
 * screen leaves the list once the collections screen is paused and resumed.
 */
package com.ap.astronomy.ui.sc;

import android.view.View;
import android.widget.CheckBox;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.sc.view.ScActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void collectionsListWhatTheUserCollectedOpenItAndDropWhatIsUncollected() throws Exception {
        signIn("1");
        // object_type 3 with object_id 4 is the aster collection that the aster tab shows later.
        add(rule.server.store(), "collections", "id", 2, "user_id", 1, "object_type", 3, "object_id", 4);
        ActivityController<ScActivity> controller = Robolectric.buildActivity(ScActivity.class).setup();
        ScActivity sc = controller.get();
        View list = sc.findViewById(R.id.recycle_sc);
        ServerRule.await(() -> count(list) == 1);
        assertEquals("阿里天文观测站", text(row(list, 0).findViewById(R.id.tv_name)));
        click(row(list, 0));
        ObservatoryDetailActivity detail = open(sc, ObservatoryDetailActivity.class);
        CheckBox box = detail.findViewById(R.id.sc_box);
        ServerRule.await(box::isChecked);
        click(box);
        ServerRule.await(() -> find(rule.server.store(), "collections", "object_type", 1) == null);
        // The test relies on pausing and resuming the screen to reload the list after the detail
        // screen dropped the collection.
        controller.pause().resume();
        ServerRule.await(() -> count(list) == 0);

        click(sc.findViewById(R.id.rb_aster));
        ServerRule.await(() -> count(list) == 1);
        assertEquals("礁湖星云", text(row(list, 0).findViewById(R.id.tv_name)));
        click(row(list, 0));
        assertEquals(4, next(sc, AsterDetailActivity.class).getInt("aster_id"));
    }
}
