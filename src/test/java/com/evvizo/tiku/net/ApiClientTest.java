/*
 * Robolectric tests that call each ApiClient method against the server behind standIn and check
 * the parsed replies. Every call goes through call(), which passes one Outcome as the listener,
 * the error listener and the end callback. call() then runs the main looper until the callback
 * fires and requires that no error arrived. A refusal therefore shows up as a reply whose code is
 * not 200, not as a VolleyError. After logging in, tests put the token into Constant.TOKENS, and a
 * token that was never issued is refused.
 */
package com.evvizo.tiku.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvizo.tiku.WithApiStandIn;
import com.evvizo.tiku.constant.Constant;
import com.evvizo.tiku.model.Advertisement;
import com.evvizo.tiku.model.CheckUpdate;
import com.evvizo.tiku.model.CodeResult;
import com.evvizo.tiku.model.DirectoryResult;
import com.evvizo.tiku.model.DownloadCount;
import com.evvizo.tiku.model.ErrorResult;
import com.evvizo.tiku.model.LoginResult;
import com.evvizo.tiku.model.MedioResult;
import com.evvizo.tiku.model.NewsResult;
import com.evvizo.tiku.model.QuestionResult;
import com.evvizo.tiku.model.Result;
import com.evvizo.tiku.model.SubjResult;
import com.evvizo.tiku.model.TopCollectResult;
import com.evvizo.tiku.model.VedioResult;
import com.evvizo.tiku.model.VideoDirecResult;
import com.evvizo.tiku.model.VideoListResult;
import com.evvizo.tiku.model.WeiBoResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends WithApiStandIn {

    /**
     * One client serves the whole class, and every test sends its calls through it.
     */
    private final ApiClient api = new ApiClient();

    @Before
    public void loggedOut() {
        // Constant.TOKENS is static and survives between tests, so it is reset before each one to
        // start logged out.
        Constant.TOKENS = "";
    }

    /** The listeners and the callback of one call. */
    static class Outcome<T> implements Response.Listener<T>, Response.ErrorListener, ApiListeners.RequestCallback {
        /**
         * Stays null when the request fails, including when the reply cannot be parsed.
         */
        T result;
        VolleyError error;
        /**
         * Set by onRequestEnd, which GsonRequest calls after either delivery path, so it marks the
         * end of both successes and failures.
         */
        boolean ended;

        public void onResponse(T response) {
            result = response;
        }

        public void onErrorResponse(VolleyError volleyError) {
            error = volleyError;
        }

        public void onRequestEnd() {
            ended = true;
        }

        /**
         * Fails the test if the request has not ended within idleUntil's wait of about 15 seconds.
         */
        void await() throws InterruptedException {
            assertTrue("the request ended", idleUntil(() -> ended));
        }
    }

    /**
     * Lets a lambda start one ApiClient call with a single Outcome filling all three listener
     * slots.
     */
    interface Call<T> {
        void send(Outcome<T> outcome);
    }

    /**
     * Sends the call, waits for it to end and insists no VolleyError arrived. The parsed reply is
     * returned even when its code reports a refusal.
     */
    private static <T> T call(Call<T> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        call.send(outcome);
        outcome.await();
        assertNull(outcome.error);
        return outcome.result;
    }

    private LoginResult logIn(String user, String password) throws InterruptedException {
        // A rejected login still arrives as a LoginResult, only with a null token.
        return call(o -> api.login(user, password, o, o, o));
    }

    /**
     * Full sign-up: request a code, read the issued code from standIn, register, log in, and keep
     * the token in Constant.TOKENS for the calls that follow.
     */
    private LoginResult signUp(String user) throws InterruptedException {
        // The explicit <Result> fixes T, because a discarded return value leaves nothing to infer
        // it from.
        this.<Result>call(o -> api.requestVerifyCode(user, o, o, o));
        Result registered = call(o -> api.register(user, "secret", standIn.codeFor(user), o, o, o));
        assertEquals(200, registered.code);
        LoginResult login = logIn(user, "secret");
        Constant.TOKENS = login.token;
        return login;
    }

    @Test
    public void accountsRegisterLogInUpdateTheProfileAndReplaceThePassword() throws Exception {
        String user = "13800000001";
        this.<Result>call(o -> api.requestVerifyCode(user, o, o, o));
        String code = standIn.codeFor(user);
        // Picks a code that differs from the issued one: "1111" if the real code is "0000",
        // otherwise "0000".
        Result wrongCode = call(o -> api.register(user, "secret", code.equals("0000") ? "1111" : "0000", o, o, o));
        assertNotEquals(200, wrongCode.code);
        Result registered = call(o -> api.register(user, "secret", code, o, o, o));
        assertEquals(200, registered.code);
        LoginResult wrongPassword = logIn(user, "guess");
        // The account now exists, but a wrong password yields no token.
        assertNull(wrongPassword.token);

        Constant.TOKENS = logIn(user, "secret").token;
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, '\r', '\n'});
        // Uploads the temp file as the avatar through a multipart body; the login below reads the
        // profile back.
        this.<Result>call(o -> api.updateUserInfo(avatar.getPath(), "小明", "王明", "20", "男", o, o, o));
        LoginResult profile = logIn(user, "secret");
        assertEquals("小明", profile.nickname);
        // The stored avatar is the bare file name, the same last path segment that
        // MultipartRequest sends as the filename.
        assertEquals(avatar.getName(), profile.avatar);

        // Replacing the password takes a verification code, so a fresh one is requested and read
        // from standIn.
        this.<Result>call(o -> api.requestVerifyCode(user, o, o, o));
        this.<Result>call(o -> api.replacePassword(user, "newsecret", standIn.codeFor(user), o, o, o));
        // After the replacement the old password is refused and the new one is accepted.
        assertNull(logIn(user, "secret").token);
        assertNotNull(logIn(user, "newsecret").token);

        // Reporting the same id twice makes the second reply's msg carry the count "2".
        this.<Result>call(o -> api.reportStatistics("7", o, o, o));
        Result counted = call(o -> api.reportStatistics("7", o, o, o));
        assertEquals("2", counted.msg);
    }

    @Test
    public void questionBankAnswersOnlyAnIssuedToken() throws Exception {
        Constant.TOKENS = "not-issued";
        // An unknown token gets a normal reply with a non-200 code, not a transport error.
        DirectoryResult refused = call(o -> api.getDirectory("directory", "f", "kj", "", "", o, o, o));
        assertNotEquals(200, refused.code);

        signUp("13800000002");
        // The same kind of query succeeds once a real token is set by signUp.
        DirectoryResult top = call(o -> api.getDirectory("directory", "f", "kj", "6", "", o, o, o));
        assertEquals(1, top.data.size());
        assertEquals("会计基础", top.data.get(0).name);
        DirectoryResult chapters = call(o -> api.getDirectory("directory", "j", null, null, "1", o, o, o));
        assertEquals(2, chapters.data.size());
        QuestionResult questions = call(o -> api.getQuestions("question", "f", "kj", "3", o, o, o));
        assertEquals("六个", questions.data.get(0).answer);

        // updateSubjectFirst returns all three questions, while updateSubject given "2" returns
        // only question "3".
        SubjResult all = call(o -> api.updateSubjectFirst("1", "0", "6", "", "", o, o, o));
        assertEquals(3, all.data.size());
        SubjResult newer = call(o -> api.updateSubject("2", "6", "", "", o, o, o));
        assertEquals(1, newer.data.size());
        assertEquals("3", newer.data.get(0).id);
        TopCollectResult collected = call(o -> api.getTopCollect(o, o, o));
        assertEquals("2", collected.data.get(0).id);
        TopCollectResult wrong = call(o -> api.getTopWrong(o, o, o));
        assertEquals("1", wrong.data.get(0).id);
    }

    @Test
    public void appUpdatePostersAndDownloadCount() throws Exception {
        // Asking with version 11 is answered with 12; asking with 12 gets a non-200 code.
        CheckUpdate update = call(o -> api.checkUpdate(11, o, o, o));
        assertEquals(12, update.versionCode);
        CheckUpdate latest = call(o -> api.checkUpdate(12, o, o, o));
        assertNotEquals(200, latest.code);

        Advertisement posters = call(o -> api.getAdvertisement(o, o, o));
        assertEquals(1, posters.data.size());
        assertEquals("新版上线", posters.data.get(0).title);

        // Compares against a count read first, so the check holds whatever count earlier tests
        // have left.
        DownloadCount before = call(o -> api.selectDownloadCount(o, o, o));
        // The insert reply is read as an ErrorResult, only for its code and msg.
        this.<ErrorResult>call(o -> api.insertDownloadCount(o, o, o));
        DownloadCount after = call(o -> api.selectDownloadCount(o, o, o));
        assertEquals(before.count + 1, after.count);
    }

    @Test
    public void newsPagesAndComments() throws Exception {
        NewsResult second = call(o -> api.getNews("2", "2", o, o, o));
        assertEquals(1, second.data.size());
        assertEquals("3", second.data.get(0).id);
        this.<Result>call(o -> api.commentNews("3", "小明", "", "写得好", o, o, o));
        // Fetching the same page again shows the new comment counted on item "3".
        NewsResult again = call(o -> api.getNews("2", "2", o, o, o));
        assertEquals(1, again.data.get(0).comments);
    }

    @Test
    public void tweetsSendListCommentLikeAndRemove() throws Exception {
        String user = "13800000003";
        // The token is kept to pass explicitly to the tweet calls that take it as an argument.
        String token = signUp(user).token;
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 0, '\r', '\n', '-', '-'});
        // The picture travels as a file part, and the tweet lists it back by its file name.
        this.<Result>call(o -> api.sendTweet("学完了", "小红", "", Collections.singletonList(picture.getPath()), o, o, o));
        WeiBoResult tweets = call(o -> api.getTweets("0", "10", o, o, o));
        WeiBoResult.Tweet tweet = tweets.data.get(0);
        assertEquals("学完了", tweet.text);
        assertEquals(Collections.singletonList(picture.getName()), tweet.pics);

        this.<Result>call(o -> api.commentTweet(tweet.id, token, "加油", o, o, o));
        // An empty third argument adds a like, and "rm" below removes it, as the attitude counts
        // show.
        this.<Result>call(o -> api.attitudeTweet(tweet.id, token, "", o, o, o));
        // Asks only for this user's tweets, so other posts cannot change the size checked below.
        WeiBoResult mine = call(o -> api.getUserTweets("0", token, "10", user, o, o, o));
        assertEquals(1, mine.data.size());
        assertEquals(1, mine.data.get(0).comments);
        assertEquals(1, mine.data.get(0).attitudes);
        this.<Result>call(o -> api.attitudeTweet(tweet.id, token, "rm", o, o, o));
        WeiBoResult unliked = call(o -> api.getUserTweets("0", token, "10", user, o, o, o));
        assertEquals(0, unliked.data.get(0).attitudes);
        this.<Result>call(o -> api.removeTweet(tweet.id, token, o, o, o));
        WeiBoResult removed = call(o -> api.getUserTweets("0", token, "10", user, o, o, o));
        // After removal the user's list comes back empty.
        assertEquals(0, removed.data.size());
    }

    @Test
    public void videoDirectoriesListsAndPlayUrls() throws Exception {
        signUp("13800000004");
        VideoDirecResult directories = call(o -> api.getVideoDirectories(o, o, o));
        assertEquals(2, directories.data.size());
        VideoListResult page = call(o -> api.getVideoList("会计基础", "1", "2", "2", o, o, o));
        assertEquals("会计科目", page.data.get(0).name);
        MedioResult all = call(o -> api.getVideo(o, o, o));
        assertEquals(4, all.data.size());
        // Only the ending of the play URL is checked, not its host.
        VedioResult url = call(o -> api.getVideoUrl("kj02.mp4", o, o, o));
        assertTrue(url.url.endsWith("/kj02.mp4"));
    }

    @Test
    public void activationIsRefused() throws Exception {
        signUp("13800000005");
        // Both activation calls answer with a non-200 code, even for a logged-in user.
        CodeResult invite = call(o -> api.registerInviteCode(o, o, o));
        assertNotEquals(200, invite.code);
        CodeResult device = call(o -> api.verifyEquipment(o, o, o));
        assertNotEquals(200, device.code);
    }

    @Test
    public void aServerThatDoesNotAnswerReachesTheErrorListener() throws Exception {
        // Port 0 lets the system pick a free loopback port. Closing the socket right after leaves
        // that port with no listener, so connecting to it fails.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // TiKu's rewriter reads this property on each request, so the call below goes to the
        // closed port.
        System.setProperty("tiku.server", "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        try {
            Outcome<NewsResult> outcome = new Outcome<>();
            // Waited on directly instead of through call(), because call() would fail on the error
            // this test expects.
            api.getNews("1", "10", outcome, outcome, outcome);
            outcome.await();
            assertNull(outcome.result);
            assertNotNull(outcome.error);
        } finally {
            // Restores standIn's address so later tests reach the server again. Doing it in
            // finally means a failed assertion cannot leave it pointing at the closed port.
            System.setProperty("tiku.server", standIn.url());
        }
    }
}
