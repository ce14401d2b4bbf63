/*
 * Covers the professional booking path: the form that takes shooting targets and their plans, the
 * calendar with an hour picker, the submitted order, and the target and plan editors. The first
 * test walks observatory, telescope, targets, time and auto mode through to the confirm screen and
 * checks the order row the server stored. The other two open the target editor and the plan editor
 * directly with intent extras, and check their validation toasts, row adding and removing, and the
 * target list they return with result code 104.
 */
package com.ap.astronomy.ui.subscribe;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.CheckedTextView;

import com.ap.astronomy.R;
import com.ap.astronomy.ServerRule;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.entity.Param;
import com.ap.astronomy.entity.TargetEntity;
import com.ap.astronomy.ui.subscribe.view.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.view.MonthPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import static com.ap.astronomy.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfessionalBookingTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void user() {
        signIn("1", "13800000001", "");
    }

    @Test
    public void theProfessionalFormPricesThePlansAndSubmitsTheOrder() throws Exception {
        ProfessionalSubActivity form = start(ProfessionalSubActivity.class, extras());
        click(form, R.id.ll_observatory);
        ChooseObservatoryActivity observatories = open(form, ChooseObservatoryActivity.class);
        row((CommRecyclerView) observatories.findViewById(R.id.recycler_view), 0).performClick();
        back(form, observatories);
        click(form, R.id.ll_telescope);
        ChooseTelescopeActivity telescopes = open(form, ChooseTelescopeActivity.class);
        CommRecyclerView list = telescopes.findViewById(R.id.recycler_view);
        // Only one telescope of observatory 1 is offered here, unlike the two-row list in the
        // personal tests.
        assertEquals("0.5米 RC 反射望远镜 1", text(row(list, 0), R.id.tv_name) + " " + count(list));
        row(list, 0).performClick();
        back(form, telescopes);

        click(form, R.id.ll_obj);
        // The target screen receives the chosen telescope's id, 2.
        assertEquals(2, shadowOf(form).getNextStartedActivity().getIntExtra("telescope_id", 0));
        // Two plans for the same target, 12 × 300 s and 2 × 600 s. Together that is 3600 + 1200 =
        // 4800 s of exposure, the length checked on the order below.
        TargetEntity[] plans = new Gson().fromJson("[{name:M42,ra_h:'5',ra_m:'35',ra_s:'17',dec1:'-5',dec2:'23',dec3:'28',filter:L,bin:'1x1',exposure_time:'300',number:12},"
                + "{name:M42,ra_h:'5',ra_m:'35',ra_s:'17',dec1:'-5',dec2:'23',dec3:'28',filter:Ha,bin:'1x1',exposure_time:'600',number:2}]", TargetEntity[].class);
        reply(form, 104, new Intent().putExtra("target", new ArrayList<>(Arrays.asList(plans))));
        ServerRule.await(() -> form.findViewById(R.id.ll_money).getVisibility() == View.VISIBLE);
        // The form shows the price once the server has priced the plans, and the target name of
        // the two plans.
        assertEquals("￥160.00 M42", texts(form, R.id.tv_money, R.id.tv_obj));
        assertEquals(2, count(form.findViewById(R.id.recycle_parameter)));

        click(form, R.id.ll_time);
        TimeSelectorActivity selector = open(form, TimeSelectorActivity.class);
        // The selector gets 20 as its last hour, which bounds the time picker.
        assertEquals(20, selector.getIntent().getIntExtra("Hours", 0));
        MonthPager pager = selector.findViewById(R.id.calendar_view);
        ServerRule.await(() -> pager.getAdapter() != null);
        selector.onWindowFocusChanged(true);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Tomorrow lies on today's page unless it starts the next month, in which case the page is
        // one further on. The three reused views are again picked modulo 3.
        int page = MonthPager.CURRENT_DAY_INDEX + (tomorrow.getMonthValue() == LocalDate.now().getMonthValue() ? 0 : 1);
        ((CalendarViewAdapter) pager.getAdapter()).getPagers().get(page % 3)
                .getChildAt(tomorrow.withDayOfMonth(1).getDayOfWeek().getValue() - 2 + tomorrow.getDayOfMonth()).performClick();
        // The picker offers up to 20:30, the telescope's time; 19:30 is picked.
        ViewGroup picker = (ViewGroup) ((ViewGroup) selector.findViewById(R.id.fl_time)).getChildAt(0);
        // Inside the picker view, the third child of its first row holds the hour NumberPicker.
        NumberPicker hour = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(2)).getChildAt(0);
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 20, 19);
        click(selector, R.id.tv_confirm);
        ServerRule.await(selector::isFinishing);
        back(form, selector);
        // This form pads month and day with zeros and appends the picked 19:30.
        String time = String.format("%d年%02d月%02d日19时30分", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        assertEquals(time, text(form, R.id.tv_time));

        click(form, R.id.cb_auto);
        click(form, R.id.tv_sub);
        ConfirmSubActivity confirm = open(form, ConfirmSubActivity.class);
        JsonObject order = rule.server.store().byId("orders", 1);
        // The stored order has order_type 2, a span from start to end of 4800 s (the total
        // exposure), and is_auto 1 from the checkbox.
        assertEquals("2 4800 1", order.get("order_type") + " " + (order.get("end").getAsLong() - order.get("start").getAsLong()) + " " + order.get("is_auto"));
        ServerRule.await(() -> text(confirm, R.id.tv_telescope).length() > 0);
        assertEquals("查看", text(confirm, R.id.tv_obj));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_checked).getVisibility());
        assertTrue(((CheckedTextView) confirm.findViewById(R.id.tv_yes)).isChecked());
        assertEquals(tomorrow + " 19:30", text(confirm, R.id.tv_time));
        // The confirm screen shows the server's price as 1600 photons.
        assertEquals("1600 光子", text(confirm, R.id.tv_money));
        click(confirm, R.id.tv_obj);
        ObjDetailActivity targets = open(confirm, ObjDetailActivity.class);
        assertEquals("M42", text(row(targets.findViewById(R.id.recycle_obj_detail), 0), R.id.tv_obj_content));
        // Opened from the confirm screen, the target list is read-only, so its confirm button is
        // hidden.
        assertEquals(View.GONE, targets.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void targetsAndPlansAreEditedCheckedAndReturned() throws Exception {
        ObjDetailActivity targets = start(ObjDetailActivity.class, extras("isLook", false, "telescope_id", 2));
        CommRecyclerView entries = targets.findViewById(R.id.recycle_obj_detail);
        View entry = row(entries, 0);
        click(targets, R.id.tv_confirm);
        // Targets are numbered in words for the first entries, so the empty first target is "目标一".
        assertEquals("请完善拍摄目标一中的目标内容", toast());

        entry.findViewById(R.id.tv_obj_content).performClick();
        InputObjActivity input = open(targets, InputObjActivity.class);
        type(input, R.id.et_search, "天外来客");
        click(input, R.id.iv_obj_search);
        // A name the server does not know leaves the fields empty and shows a toast.
        ServerRule.await(() -> "未找到该天体".equals(toast()));
        type(input, R.id.et_search, "M42");
        click(input, R.id.iv_obj_search);
        ServerRule.await(() -> text(input, R.id.ed_h).length() > 0);
        assertEquals("5 35 17 -5 23 28", texts(input, R.id.ed_h, R.id.ed_m, R.id.ed_s, R.id.ed_1, R.id.ed_2, R.id.ed_3));
        // 60 minutes is out of range and is refused.
        type(input, R.id.ed_m, "60");
        click(input, R.id.tv_confirm);
        assertEquals(input.getString(R.string.input_error3), toast());
        type(input, R.id.ed_m, "35");
        // A lone minus sign is refused as missing input.
        type(input, R.id.ed_1, "-");
        click(input, R.id.tv_confirm);
        assertEquals(input.getString(R.string.please_input_sub_content), toast());
        type(input, R.id.ed_1, "-5");
        click(input, R.id.tv_confirm);
        back(targets, input);
        // The target name typed on the input screen comes back into the first entry.
        assertEquals("M42", text(row(entries, 0), R.id.tv_obj_content));
        click(targets, R.id.tv_confirm);
        assertEquals("请点击添加拍摄目标一中的拍摄计划", toast());

        row(entries, 0).findViewById(R.id.tv_btn_addplan).performClick();
        AddPlanActivity plan = open(targets, AddPlanActivity.class);
        assertEquals("M42的计划", text(plan, R.id.plan_obj));
        CommRecyclerView rows = plan.findViewById(R.id.recycle_plan_detail);
        View line = row(rows, 0);
        click(plan, R.id.tv_confirm);
        assertEquals("请输入拍摄目标一中的曝光时间", toast());
        int[] fields = {R.id.tv_time_content, R.id.ll_bin, R.id.ll_filter};
        // The positions of the options picked for each field. The wait checks that the option at
        // each position carries the expected text: exposure 300 at 2, bin 2x2 at 1, filter Ha at
        // 4.
        int[] positions = {2, 1, 4};
        String[] picks = {"300", "2x2", "Ha"};
        for (int i = 0; i < fields.length; i++) {
            line.findViewById(fields[i]).performClick();
            idle();
            CommRecyclerView options = popup().findViewById(R.id.recycle);
            int at = positions[i];
            String pick = picks[i];
            ServerRule.await(() -> count(options) > at && pick.equals(text(row(options, at), R.id.tv_content)));
            row(options, at).performClick();
            idle();
            // The row is looked up again after each pick, so later clicks and reads go to the view
            // the list now shows.
            line = row(rows, 0);
        }
        assertEquals("300 2x2 Ha", texts(line, R.id.tv_time_content, R.id.tv_bin_content, R.id.tv_filter_content));
        click(plan, R.id.tv_confirm);
        assertEquals("请输入拍摄目标一中的张数", toast());
        line.findViewById(R.id.ed_zs).performClick();
        idle();
        ((android.widget.TextView) popup().findViewById(R.id.ed_content)).setText("12");
        popup().findViewById(R.id.tv_confirm).performClick();
        idle();
        // The shot count typed into the popup is written back to the plan row.
        assertEquals("12", text(row(rows, 0), R.id.ed_zs));
        click(plan, R.id.tv_confirm);
        back(targets, plan);

        // This adds a second, empty target, which is then removed, so the returned list holds only
        // M42.
        click(targets, R.id.tv_right);
        assertEquals(2, count(entries));
        row(entries, 1).findViewById(R.id.image_remove).performClick();
        idle();
        assertEquals(1, count(entries));
        click(targets, R.id.tv_confirm);
        assertEquals(104, shadowOf(targets).getResultCode());
        // The returned target carries the plan's count, filter, bin and exposure along with the
        // coordinates.
        assertEquals("[{\"number\":12,\"name\":\"M42\",\"ra_h\":\"5\",\"ra_m\":\"35\",\"ra_s\":\"17\",\"dec1\":\"-5\",\"dec2\":\"23\",\"dec3\":\"28\","
                + "\"filter\":\"Ha\",\"bin\":\"2x2\",\"exposure_time\":\"300\"}]", new Gson().toJson(shadowOf(targets).getResultIntent().getSerializableExtra("target")));
    }

    @Test
    public void aSixthTargetOrPlanRowIsNamedByNumberAndARemovedTargetsNameGoes() throws Exception {
        ArrayList<TargetEntity> five = new ArrayList<>();
        ArrayList<Param> rows = new ArrayList<>();
        for (String name : new String[]{"M31", "M42", "M45", "M51", "M57"}) {
            five.add(new Gson().fromJson("{name:" + name + ",ra_h:'5',ra_m:'35',ra_s:'17',dec1:'-5',dec2:'23',dec3:'28',filter:L,bin:'1x1',exposure_time:'300',number:1}", TargetEntity.class));
            rows.add(new Gson().fromJson("{filter:L,bin:'1x1',exposure_time:'300',number:1}", Param.class));
        }
        // Five filled targets are passed in, so the entry added below is the sixth.
        ObjDetailActivity targets = start(ObjDetailActivity.class, extras("isLook", false, "telescope_id", 2, "target", five));
        CommRecyclerView entries = targets.findViewById(R.id.recycle_obj_detail);
        row(entries, 4);
        click(targets, R.id.tv_right);
        click(targets, R.id.tv_confirm);
        // Past the fifth entry, the number is written in digits, "6".
        assertEquals("请完善拍摄目标6中的目标内容", toast());
        row(entries, 4).findViewById(R.id.image_remove).performClick();
        idle();
        // Removing the fifth target leaves the sixth, empty entry at position 4 with no name
        // carried over.
        assertEquals("", text(row(entries, 4), R.id.tv_obj_content));

        // The plan editor is started the same way with five filled plan rows, so its added row is
        // number 6.
        AddPlanActivity plan = start(AddPlanActivity.class, extras("telescope_id", 2, "params", rows));
        row(plan.findViewById(R.id.recycle_plan_detail), 4);
        click(plan, R.id.tv_right);
        click(plan, R.id.tv_confirm);
        assertEquals("请输入拍摄目标6中的曝光时间", toast());
    }
}
