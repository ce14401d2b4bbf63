package com.ap.astronomy.ui.sc;

import android.view.View;
import android.widget.CheckBox;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.Ui;
import com.ap.astronomy.ui.aster.view.AsterDetailActivity;
import com.ap.astronomy.ui.observatory.view.ObservatoryDetailActivity;
import com.ap.astronomy.ui.sc.view.ScActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void collectionsListWhatTheUserCollectedOpenItAndDropWhatIsUncollected() throws Exception {
        Ui.signIn(1);
        Ui.add(rule.server.store(), "collections", "id", 2, "user_id", 1, "object_type", 3, "object_id", 4);
        ActivityController<ScActivity> controller = Robolectric.buildActivity(ScActivity.class).setup();
        ScActivity sc = controller.get();
        View list = sc.findViewById(R.id.recycle_sc);
        ServerRule.await(() -> Ui.count(list) == 1);
        assertEquals("阿里天文观测站", Ui.text(Ui.row(list, 0).findViewById(R.id.tv_name)));
        Ui.click(Ui.row(list, 0));
        ObservatoryDetailActivity detail = Ui.open(ObservatoryDetailActivity.class, shadowOf(sc).getNextStartedActivity());
        CheckBox box = detail.findViewById(R.id.sc_box);
        ServerRule.await(box::isChecked);
        Ui.click(box);
        ServerRule.await(() -> Ui.find(rule.server.store(), "collections", "object_type", 1) == null);
        controller.pause().resume();
        ServerRule.await(() -> Ui.count(list) == 0);

        Ui.click(sc.findViewById(R.id.rb_aster));
        ServerRule.await(() -> Ui.count(list) == 1);
        assertEquals("礁湖星云", Ui.text(Ui.row(list, 0).findViewById(R.id.tv_name)));
        Ui.click(Ui.row(list, 0));
        assertEquals(4, Ui.next(sc, AsterDetailActivity.class).getInt("aster_id"));
    }
}
