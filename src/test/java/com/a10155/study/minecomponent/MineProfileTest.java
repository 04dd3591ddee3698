/*
 * Robolectric tests of the profile edit page, opened through its route after a fresh sign-in. Each
 * test drives the page through MineTests helpers and the local pick and find helpers. It then
 * checks the cached UserData user, the shown text or the latest toast, waiting where the server
 * must answer first. setUp must clear state, sign in and only then open the page. The @After hook
 * ends the session both on the server and in the app.
 */
package com.a10155.study.minecomponent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.a10155.study.minecomponent.edit.EditActivity;
import com.a10155.study.runalone.AppTestSupport;
import com.luojilab.componentservice.brand.LoginCallBackEvent;
import com.luojilab.componentservice.mine.UserData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile edit (EditActivity, DDComp://mine/EditInfoPage): rename, sex, avatar, address, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest extends AppTestSupport {

    /**
     * The page routed in setUp, read only after the server's answers have arrived.
     */
    private EditActivity edit;

    @Before
    public void setUp() {
        // Clearing comes before signing in, and signing in before routing, so the page opens with
        // this test's user.
        MineTests.reset();
        MineTests.signIn("13800000021");
        edit = MineTests.route("DDComp://mine/EditInfoPage");
        // the page overwrites its fields with the server's copies when they come in
        AppTestSupport.waitForServerAnswers();
    }

    @After
    public void signOut() {
        // the tests after these run without this test's user, on the server as well
        MineTests.signOut();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the page
     * lacks it.
     */
    private String text(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /** Checks the option with this text in the shown picker and confirms it. */
    private static void pick(String... options) {
        // The picker must already be showing. The root is taken once, so views added by a click
        // must sit under the same decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        for (String option : options) {
            // Options are clicked in order with an idle between them, so a list filled by the
            // first click exists before the next search; pick("广东省", "深圳市") selects the province,
            // then its city.
            find(root, RadioButton.class, option).performClick();
            AppTestSupport.idle();
        }
        // If no button has this text, find returns null and the test fails with a
        // NullPointerException.
        find(root, Button.class, "确定").performClick();
        AppTestSupport.idle();
    }

    /**
     * Searches depth first in child order and returns the first match, or null. The type check
     * keeps a button with the same text from matching a RadioButton search, and contentEquals
     * compares the CharSequence directly.
     */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theProfileShowsTheUserAndARenameReachesTheServerAfterTheTypingPause() {
        assertEquals("13800000021", text(R.id.tv_phone));
        MineTests.type(edit, R.id.et_mine_nickname, "新名字");
        // Advances the main looper's clock by three seconds so the delayed rename gets its turn;
        // the waitFor below then polls the cached user.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppTestSupport.waitFor("the rename", () -> "新名字".equals(UserData.getUserBean().getU_name()));
    }

    @Test
    public void theSexPickerStoresTheCodeThatTheScreenShowsAgain() {
        MineTests.click(edit, R.id.fl_sex);
        pick("女");
        // The female option is stored as code 2, and the label is read back from the same page.
        AppTestSupport.waitFor("the sex change", () -> UserData.getUserBean().getU_sex() == 2);
        assertEquals("女", text(R.id.tv_mine_sex));

        // A second routed page shows the stored value, not just the label the picker set.
        EditActivity again = MineTests.route("DDComp://mine/EditInfoPage");
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_mine_sex)).getText().toString());

        // 男 goes as 1; a screen opened next shows it from the cached user, before the server's
        // copy (delivered on the main looper, not run here) could overwrite it
        MineTests.click(again, R.id.fl_sex);
        pick("男");
        AppTestSupport.waitFor("the sex change", () -> UserData.getUserBean().getU_sex() == 1);
        // Built with create and start only, without the idle that route performs.
        EditActivity cached = Robolectric.buildActivity(EditActivity.class).create().start().get();
        assertEquals("男", ((TextView) cached.findViewById(R.id.tv_mine_sex)).getText().toString());
    }

    @Test
    public void aPickedPhotoIsCroppedCompressedAndUploadedAsTheAvatar() throws Exception {
        // The storage permission is granted to the application before the head click that starts
        // the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 400×300 blue bitmap, written as a JPEG at quality 90, gives the page a real file to
        // decode.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        MineTests.click(edit, R.id.fl_head);
        // The head click must start an ACTION_PICK for a result. Its intent is passed back in
        // receiveResult so the answer matches that request.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Null and empty both count as no avatar yet.
        AppTestSupport.waitFor("the new avatar", () -> {
            String profile = UserData.getUserBean().getU_profle();
            return profile != null && !profile.isEmpty();
        });
    }

    @Test
    public void theAddressPickerFillsProvinceAndCityFromTheAssetList() {
        // The click is repeated on each poll until a showing dialog appears, so an early click
        // that opens nothing does not fail the test.
        AppTestSupport.waitFor("the address list", () -> {
            edit.findViewById(R.id.tv_mine_edit_address).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pick("广东省", "深圳市");
        // The field shows the province and the city joined with no separator.
        assertEquals("广东省深圳市", text(R.id.tv_mine_edit_address));
    }

    @Test
    public void anAddressAndBirthdaySavedThroughSaveComeBackOnTheReopenedProfile() {
        // Sets province and city on this page first.
        theAddressPickerFillsProvinceAndCityFromTheAssetList();
        MineTests.click(edit, R.id.tv_mine_edit_birthday);
        View finish = ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish);
        // The DatePicker is found as the last child of the finish button's grandparent. DatePicker
        // months start at 0, so updateDate(1990, 4, 7) becomes 1990-05-07 on the reopened page.
        ViewGroup picker = (ViewGroup) finish.getParent().getParent();
        ((DatePicker) picker.getChildAt(picker.getChildCount() - 1)).updateDate(1990, 4, 7);
        finish.performClick();
        MineTests.click(edit, R.id.tv_edit_user_info);
        AppTestSupport.waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A freshly routed page must show both saved values once its data arrives.
        EditActivity again = MineTests.route("DDComp://mine/EditInfoPage");
        AppTestSupport.waitFor("the saved profile", () -> AppTestSupport.shows(again, "1990-05-07")
                && AppTestSupport.shows(again, "广东省深圳市"));
    }

    /**
     * Keeps the last LoginCallBackEvent posted on the bus it is registered with.
     */
    public static class LoginListener {
        LoginCallBackEvent event;

        @Subscribe
        public void on(LoginCallBackEvent e) {
            event = e;
        }
    }

    @Test
    public void logoutClearsTheUserClosesTheProfileAndTellsTheOtherScreens() {
        MineTests.click(edit, R.id.btn_action);
        Dialog confirm = ShadowDialog.getLatestDialog();
        LoginListener home = new LoginListener();
        // Registered before the yes click so the event posted on logout is caught. It is
        // unregistered in finally so it stays off the default bus afterwards.
        EventBus.getDefault().register(home);
        try {
            confirm.findViewById(com.luojilab.component.basicres.R.id.btn_dialog_yes).performClick();
            AppTestSupport.idle();
        } finally {
            EventBus.getDefault().unregister(home);
        }

        assertFalse(UserData.isLogin());
        assertTrue(edit.isFinishing());
        // A successful event is what the other screens receive on logout.
        assertTrue(home.event.isSuccess());
    }
}
