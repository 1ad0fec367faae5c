/*
 * Exercises the account screens with Robolectric against the server at Start.server.base(): each
 * test opens real activities, fills their EditTexts, calls their click handlers, then checks
 * toasts, BaseApplication's current user, the user stored through UserDBImpl and the next started
 * intent. Server replies arrive asynchronously, so checks on them poll through Start.idleUntil
 * with a timeout, while input validation is asserted at once. Verification codes are read back
 * from Start.server, and the password-reset test creates its account by posting straight to the
 * server's interface routes.
 */
package com.ixvivia.northsalt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.interfaces.impl.UserDBImpl;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.ImageShowActivity;
import com.ixvivia.northsalt.ui.MainActivity;
import com.ixvivia.northsalt.ui.fragment.PersonalFragment;
import com.ixvivia.northsalt.ui.login.ForgetPwdCheckActivity;
import com.ixvivia.northsalt.ui.login.ForgetPwdResetActivity;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.ui.login.RegisterStepFActivity;
import com.ixvivia.northsalt.ui.login.RegisterStepSActivity;
import com.ixvivia.northsalt.ui.login.RegisterStepTActivity;
import com.ixvivia.northsalt.ui.personal.BalanceActivity;
import com.ixvivia.northsalt.ui.personal.PickOrderActivity;
import com.ixvivia.northsalt.ui.personal.TradeHisActivity;
import com.ixvivia.northsalt.utils.NumberUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal page, login, registration, password reset, logout, protocol pages, the user restored at start, and BaseActivity's login and trade gates. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Robolectric's application, used to build intents and to reach the cache dir, the content
     * resolver and BaseApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before every test, so each starts from what Start.reset() restores rather than from
        // the previous test's login or stored data.
        Start.reset();
    }

    /**
     * An 11-digit number made of 13 and nine zero-padded digits of the nano clock; e.g. nanoTime
     * 123456789012345 gives 13789012345 and 42 gives 13000000042, so each run registers a new
     * number.
     */
    private static String freshPhone() {
        return "13" + String.format("%09d", Math.abs(System.nanoTime()) % 1_000_000_000L);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible, so its views can
        // be looked up and clicked at once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The cast assumes the id names an EditText; any other view type throws ClassCastException.
     */
    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void toast(String msg) {
        // Polls for up to 10 s because toasts that depend on the server arrive later; the failure
        // message shows the last toast actually seen.
        assertTrue("toast " + msg + ", got " + ShadowToast.getTextOfLatestToast(),
                Start.idleUntil(() -> msg.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Logs in on the LoginActivity the app opened (intent), true once it has closed. */
    private static LoginActivity login(Intent intent, String tradeCode, String pwd) {
        LoginActivity login = open(LoginActivity.class, intent);
        text(login, R.id.user_name_tv, tradeCode);
        text(login, R.id.pwd_tv, pwd);
        login.onLoginClick(null);
        // Success shows as the activity finishing within 10 s, after which the current user must
        // carry the trade code that was typed in.
        assertTrue(Start.idleUntil(login::isFinishing, 10000));
        assertEquals(tradeCode, BaseApplication.getCurrentUser().getTradeCode());
        return login;
    }

    /** Picks an image from the album for one ID photo, as the chooser returns it. */
    private void pickPhoto(RegisterStepSActivity s, int viewId, String name) throws Exception {
        // A real 8x8 PNG in the cache dir gives the activity a decodable file behind the picked
        // image.
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        s.findViewById(viewId).performClick();
        // Item 1 of the chooser dialog must be the entry that sends ACTION_GET_CONTENT, as the
        // following assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent request = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Uri uri = Uri.parse("content://album/" + name);
        // The cursor answers every column lookup with index 0 and every read with the PNG's path,
        // so however the activity resolves the content URI it reaches the file written above.
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        // Hands the URI back through onActivityResult, as the album does after a pick.
        shadowOf(s).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static JsonObject post(String route, String json) throws Exception {
        // Posts raw JSON to an interface route of the server and returns the parsed reply object.
        HttpURLConnection c = (HttpURLConnection) new URL(Start.server.base() + "/jeeWPAPP/interface/" + route).openConnection();
        c.setDoOutput(true);
        // With doOutput set, writing the body makes this a POST; the request is sent by the time
        // getInputStream is read.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @Test
    public void logIn() {
        LoginActivity a = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A name of spaces only, which the test expects to be rejected like an empty one.
        text(a, R.id.user_name_tv, "   ");
        text(a, R.id.pwd_tv, "123456");
        a.onLoginClick(null);
        // Asserted without waiting, so the validation toast must be raised inside onLoginClick
        // itself.
        assertEquals(a.getString(R.string.username_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        text(a, R.id.user_name_tv, "800001");
        text(a, R.id.pwd_tv, "");
        a.onLoginClick(null);
        assertEquals(a.getString(R.string.pwd_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        text(a, R.id.pwd_tv, "wrong");
        a.onLoginClick(null);
        // A wrong password needs the server's answer, so its error toast is awaited rather than
        // read at once.
        toast("交易账号或密码错误");
        // A failed login sets no current user and keeps the screen open.
        assertNull(BaseApplication.getCurrentUser());
        assertFalse(a.isFinishing());

        // 800001 with 123456 is the account the other tests log in with too.
        login(new Intent(app, LoginActivity.class), "800001", "123456");
        UserModel user = BaseApplication.getCurrentUser();
        // The same secret key in memory and in the UserDBImpl record shows the login was
        // persisted.
        assertEquals(user.getSecretKey(), new UserDBImpl().getCurrentUser().getSecretKey());
        assertNull("no MainActivity unless from step T", shadowOf(a).getNextStartedActivity());
        LoginActivity again = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A new login screen starts prefilled with the last trade code.
        assertEquals("800001", ((TextView) again.findViewById(R.id.user_name_tv)).getText().toString());
    }

    @Test
    public void register() throws Exception {
        String phone = freshPhone();
        RegisterStepFActivity f = open(RegisterStepFActivity.class, new Intent(app, RegisterStepFActivity.class));
        text(f, R.id.referral_tv, "8");
        text(f, R.id.phone_num_tv, phone);
        f.onGetCodeClick(null);
        // Waiting for the toast confirms the server issued a code before lastCode reads it.
        toast("验证码已发送");
        String code = Start.server.lastCode(phone);
        // A code that cannot match: 1001 when the real one is 1000, otherwise 1000.
        text(f, R.id.code_tv, code.equals("1000") ? "1001" : "1000");
        f.onNextStepClick(null);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // A rejected code starts no next step.
        assertNull(shadowOf(f).getNextStartedActivity());
        text(f, R.id.code_tv, code);
        f.onNextStepClick(null);

        // Step S needs the referral and phone extras (see protocolImage); here it is opened with
        // the intent Start.started returns for it after step F.
        RegisterStepSActivity s = open(RegisterStepSActivity.class, Start.started(RegisterStepSActivity.class));
        text(s, R.id.name_tv, "张三");
        text(s, R.id.ID_num_tv, "11010119900101123X");
        pickPhoto(s, R.id.id_pic_front_iv, "front");
        pickPhoto(s, R.id.id_pic_back_iv, "back");
        // performClick toggles the agreement box on.
        s.findViewById(R.id.agree_cb).performClick();
        View next = s.findViewById(R.id.next_btn);
        // next_btn is checked only once name, ID number, both photos and agreement are all set.
        assertTrue(next.isEnabled());
        next.performClick();
        Intent toT = Start.started(RegisterStepTActivity.class);
        // The trade code the server assigned travels in step T's intent under TRADECODE_KEY and
        // must also appear in the success toast.
        String tradeCode = toT.getStringExtra(RegisterStepTActivity.TRADECODE_KEY);
        toast("注册成功，您的交易账号为" + tradeCode);

        RegisterStepTActivity t = open(RegisterStepTActivity.class, toT);
        // A password derived from the phone number, so it differs on each run.
        text(t, R.id.pwd_tv, "pw" + phone);
        text(t, R.id.pwd_confirm_tv, "pw" + phone);
        t.findViewById(R.id.agree_cb).performClick();
        t.findViewById(R.id.finish_btn).performClick();
        // Finishing step T leads to a login screen, and after logging in MainActivity must follow,
        // unlike the plain login in logIn.
        login(Start.started(LoginActivity.class), tradeCode, "pw" + phone);
        Start.started(MainActivity.class);
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // Creates the account directly through the register route instead of the registration
        // screens; its data object holds the trade code and cid.
        JsonObject user = post("register", "{\"referral\":\"8\",\"phoneNum\":\"" + freshPhone()
                + "\",\"name\":\"李四\",\"idnum\":\"110101199001011234\"}").getAsJsonObject("data");
        String tradeCode = user.get("tradeCode").getAsString();
        // Gives the account a first password before it is reset.
        post("updatePassword", "{\"cid\":\"" + user.get("cid").getAsString() + "\",\"password\":\"old\"}");

        ForgetPwdCheckActivity check = open(ForgetPwdCheckActivity.class, new Intent(app, ForgetPwdCheckActivity.class));
        assertEquals("忘记密码", check.getTitle());
        text(check, R.id.trade_code_tv, tradeCode);
        check.onGetCodeClick(null);
        toast("验证码已发送");
        // The code is looked up here by trade code, whereas registration looks it up by phone
        // number.
        String code = Start.server.lastCode(tradeCode);
        text(check, R.id.code_tv, code.equals("1000") ? "1001" : "1000");
        check.onNextStepClick(null);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
        text(check, R.id.code_tv, code);
        check.onNextStepClick(null);

        // Opened with the intent the check screen started, so it receives whatever that screen
        // passed on.
        ForgetPwdResetActivity reset = open(ForgetPwdResetActivity.class, Start.started(ForgetPwdResetActivity.class));
        assertEquals("设置密码", reset.getTitle());
        text(reset, R.id.pwd_tv, "new1");
        text(reset, R.id.pwd_confirm_tv, "new1");
        reset.onFinishClick(null);
        // The new password must log in, after which MainActivity is started.
        login(Start.started(LoginActivity.class), tradeCode, "new1");
        Start.started(MainActivity.class);
    }

    @Test
    public void logOut() {
        // Start.login returns true on success and skips the login screen.
        assertTrue(Start.login("800001", "123456"));
        Activity main = Start.launch().get();
        View logout = main.findViewById(R.id.logout_btn);
        // Logged in, MainActivity shows the logout button.
        assertEquals(View.VISIBLE, logout.getVisibility());
        Start.click(logout);
        // Logging out clears the in-memory user and opens the login screen.
        assertNull(BaseApplication.getCurrentUser());
        Start.started(LoginActivity.class);
        // The stored user record remains, since getCurrentUser still returns an object, but its
        // secret key is cleared.
        assertNull(new UserDBImpl().getCurrentUser().getSecretKey());
        ((BaseApplication) app).onCreate();
        // With the key gone, re-running onCreate as the next start would brings no user back.
        assertNull("next start restores nobody", BaseApplication.getCurrentUser());
    }

    @Test
    public void userRestoredAtNextStart() {
        assertTrue(Start.login("800001", "123456"));
        String key = BaseApplication.getCurrentUser().getSecretKey();
        // Only the in-memory user is cleared; the stored record keeps its key, so onCreate must
        // restore the same trade code and key.
        BaseApplication.setCurrentUser(null);
        ((BaseApplication) app).onCreate();
        UserModel user = BaseApplication.getCurrentUser();
        assertEquals("800001", user.getTradeCode());
        assertEquals(key, user.getSecretKey());
    }

    @Test
    public void protocolImage() {
        // Step S is opened directly with the two extras step F would normally supply.
        Intent intent = new Intent(app, RegisterStepSActivity.class)
                .putExtra(RegisterStepSActivity.REFERRAL_KEY, "8")
                .putExtra(RegisterStepSActivity.PHONE_NUM_KEY, freshPhone());
        RegisterStepSActivity s = open(RegisterStepSActivity.class, intent);
        s.findViewById(R.id.protocol_tv).performClick();
        // The protocol link starts ImageShowActivity, which is opened here from that intent.
        ImageShowActivity show = open(ImageShowActivity.class, Start.started(ImageShowActivity.class));
        assertEquals("相关协议", show.getTitle());
        ImageView image = show.findViewById(R.id.imageview);
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.protocol, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** MainActivity opened from the launcher, on the Mine tab; the PersonalFragment's view. */
    private static View personalTab() {
        // Launches MainActivity and clicks child 3 of tab_rg, the tab that shows PersonalFragment.
        FragmentActivity main = (FragmentActivity) Start.launch().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg)).getChildAt(3).performClick();
        // Searched by type because the fragment manager also holds the other tabs' fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                return fragment.getView();
            }
        }
        // Reached only when no PersonalFragment is attached, which fails the test.
        throw new AssertionError("no PersonalFragment");
    }

    @Test
    public void personalPage() {
        View page = personalTab();
        Activity main = (Activity) page.getContext();
        // Logged out, the balance row is hidden and the login button is shown.
        assertEquals(View.GONE, page.findViewById(R.id.balance_ll).getVisibility());
        View loginBtn = page.findViewById(R.id.login_btn);
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        Start.click(loginBtn);
        Start.started(LoginActivity.class);
        // Even logged out, trade history, balance detail and pickup each open their own screen
        // rather than the login screen.
        Start.click(page.findViewById(R.id.trade_his_tv));
        Start.started(TradeHisActivity.class);
        Start.click(page.findViewById(R.id.balance_detail_tv));
        Start.started(BalanceActivity.class);
        Start.click(page.findViewById(R.id.pick_tv));
        Start.started(PickOrderActivity.class);

        assertTrue(Start.login("800001", "123456"));
        UserModel user = BaseApplication.getCurrentUser();
        String balance = NumberUtils.format(user.getBalance());
        // Set to -1 so the shown value can match only by arriving in the balance broadcast, not
        // from the user object.
        user.setBalance(-1);
        // A new MainActivity, so the page is built for the logged-in user.
        View mine = personalTab();
        assertEquals(View.GONE, mine.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.balance_ll).getVisibility());
        TextView shown = mine.findViewById(R.id.balance_tv);
        // Waits up to 10 s for the broadcast to set the formatted balance.
        assertTrue("broadcast balance " + balance + ", shown " + shown.getText(),
                Start.idleUntil(() -> balance.equals(shown.getText().toString()), 10000));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.trade_his_tv).getVisibility());
    }

    @Test
    public void loginAndTradeGates() {
        LoginActivity a = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // With no current user neither gate passes, and isCommUser(false) raises no toast.
        assertFalse(a.isLogin());
        assertFalse(a.isCommUser(false));
        assertNull(ShadowToast.getTextOfLatestToast());
        // goToLogin starts LoginActivity even when called from a login screen.
        a.goToLogin();
        Start.started(LoginActivity.class);

        UserModel user = new UserModel();
        // Type 0 counts as logged in but not as a trading user.
        user.setType(0);
        BaseApplication.setCurrentUser(user);
        assertTrue(a.isLogin());
        assertFalse(a.isCommUser(false));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The no-argument isCommUser shows its refusal toast, unlike isCommUser(false).
        assertFalse(a.isCommUser());
        assertEquals("您还不是交易用户", ShadowToast.getTextOfLatestToast());

        // Cleared so an earlier toast cannot fail the assertNull below.
        ShadowToast.reset();
        user.setType(1);
        // Type 1 passes the gate, and with true passed no toast appears, so the toast accompanies
        // only refusals.
        assertTrue(a.isCommUser(true));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
