/*
 * Builds and queues the app's network requests, one method per server action. Each method collects
 * its arguments into a string map and picks an endpoint by joining BASE_URL, APP_ID and a path
 * constant. It wraps both, with the caller's listener, error listener and request callback, in a
 * GsonRequest, or a MultipartRequest when files are uploaded, and hands that to
 * TiKu.getInstance().addToRequestQueue. The class keeps no instance state; token, device
 * identifier and invite-code values are read from static Constant fields at call time, so those
 * must be set before the calls that send them.
 */
package com.evvizo.tiku.net;

import android.util.Log;

import com.android.volley.Response;
import com.evvizo.tiku.TiKu;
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
import com.evvizo.tiku.until.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {
    /**
     * Shared prefix for most endpoints: methods append APP_ID and then a path constant directly,
     * with no separator added between them.
     */
    public final static String BASE_URL = "https://api.quizapp.example/app=";
    public static final String APP_ID="sampleapp";
    public static final String APP_KEY = "sampleapp";
    public static final String NEWS_LIST_URL = "https://www.quizapp.example/app_news/list.php?fid=41";
    public static final String FORUM_URL = "https://www.quizapp.example/app_bbs/sc/forum.php";
    public static final String ABOUT_URL = "https://www.quizapp.example/app_news/about.htm";
    //获取下载次数
    public static final String DOWNLOAD_COUNT_URL = "https://api.quizapp.example/web=download_count";


    /**
     * Path suffixes each start with a dot and are appended right after APP_ID; for example, the
     * login endpoint ends in APP_ID immediately followed by .user_login.
     */
    public static final String POSTER_PATH = ".poster";

    private static final String USER_LOGIN_PATH = ".user_login";

    private static final String USER_INFO_PATH = ".user_info";

    private static final String SUBJECT_PATH = ".zy_subj";

    private static final String REPLACE_PASSWORD_PATH = ".replace_password";

    private static final String STATISTICS_PATH = ".statistics";

    private static final String USER_REGISTER_PATH = ".user_register";

    private static final String VERIFY_CODE_PATH = ".verifycode";

    private static final String UPDATE_SUBJECT_PATH = ".update_subj";

    /**
     * Used with APP_ID appended and no path suffix, unlike the endpoints built on BASE_URL.
     */
    private static final String CHECK_UPDATE_URL = "https://api.quizapp.example/adr_version=";

    private static final String TOP_COLLECT_PATH = ".top_collect";

    private static final String TOP_WRONG_PATH = ".top_wrong";

    private static final String VIDEO_PATH = ".video";

    private static final String APP_NEWS_PATH = ".appnews";

    private static final String TWEET_PATH = ".tweet";

    private static final String SEND_TWEET_PATH = ".send_tweet";

    private static final String COMMENT_TWEET_PATH = ".comment_tweet";

    private static final String ATTITUDES_TWEET_PATH = ".attitudes_tweet";

    private static final String REMOVE_TWEET_PATH = ".rmtweet";

    private static final String USER_TWEET_PATH = ".user_tweet";

    private static final String VIDEO_DIRECTORYS_PATH = ".video_directorys";

    private static final String VIDEO_LIST_PATH = ".video_list";

    private static final String REGISTER_INVITE_CODE_PATH = ".register_invite_code";

    private static final String VERIFY_EQUIPMENT_PATH = ".verifyequipment";

    private static final String VIDEO_URL_PATH = ".video_url";

    private static final String COMMENT_NEWS_PATH = ".comment_news";

    /**
     * Sends the credentials together with Constant.Udid as "identifier", so the device id must be
     * set before this is called; no token is sent.
     */
    public void login(String username, String password, Response.Listener<LoginResult> listener,
                      Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("identifier", Constant.Udid);
        // The request is only queued here; the parsed result or the failure arrives later through
        // listener, errorListener and requestCallback, never as a return value.
        GsonRequest<LoginResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + USER_LOGIN_PATH,
                LoginResult.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Token, method and selecttype are always sent, and the rest depends on selectType. For "j"
     * only id is added; for "f" or "d", abbreviate is added, plus subjtype when it is non-empty;
     * any other type adds neither, so the unused arguments are ignored. Example: selectType "d"
     * with subjtype "" sends token, method, selecttype and abbreviate. selectType must be
     * non-null, and so must subjtype for "f" or "d", or equals throws a NullPointerException.
     */
    public void getDirectory(String method, String selectType, String abbreviate,String subjtype, String id,
                             Response.Listener<DirectoryResult> listener,
                             Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        // Constant.TOKENS is read at call time, so a call made before it is set sends whatever
        // value it holds then.
        params.put("token", Constant.TOKENS);
        params.put("method", method);
        params.put("selecttype", selectType);
        if(selectType.equals("j")){
            params.put("id",id);
        }else if(selectType.equals("f")||selectType.equals("d")){
            params.put("abbreviate",abbreviate);
            if(!subjtype.equals("")){
                params.put("subjtype",subjtype);
            }
        }
        GsonRequest<DirectoryResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + SUBJECT_PATH,
                DirectoryResult.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * Unlike getDirectory, abbreviate is always sent and subjtype is fixed to "6" whatever the
     * caller passes; id is added only when non-empty. id must not be null, since equals is called
     * on it.
     */
    public void getQuestions(String method, String selectType,String abbreviate,String id,
                             Response.Listener<QuestionResult> listener, Response.ErrorListener errorListener,
                             ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        params.put("method", method);
        params.put("selecttype", selectType);
        params.put("abbreviate",abbreviate);
        if(!id.equals("")){
            params.put("id",id);
        }

        params.put("subjtype","6");
        // Prints the main parameters to standard output; it does not change what is sent.
        System.out.println(
                "method:"+method+"\n"+"selecttype:"+selectType+"\n"+"abbreviate:"+abbreviate+"\n"
                );
        GsonRequest<QuestionResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + SUBJECT_PATH,
                QuestionResult.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Sends profile fields as a multipart request and leaves out empty optional ones. nickname
     * goes out as "headername" and gender as "sex"; realName, the fixed mood value and the token
     * are always sent. nickname, age, gender and fileUrl must be non-null because equals is called
     * on each.
     */
    public void updateUserInfo(String fileUrl, String nickname, String realName, String age, String gender,
                               Response.Listener<Result> listener, Response.ErrorListener errorListener,
                               ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        if(!nickname.equals("")){
            params.put("headername", nickname);
        }
        params.put("name", realName);
        if(!age.equals("")){
            params.put("age", age);
        }
        if(!gender.equals("")){
            params.put("sex", gender);
        }
        params.put("mood", "123");
        params.put("token", Constant.TOKENS);
        Map<String,String> filesMap=new HashMap<>();
        // An empty fileUrl leaves the files map empty, so the request carries only form fields;
        // otherwise fileUrl is passed under the part name "inputfile".
        if(!fileUrl.equals("")){
            Log.i("fileurl",fileUrl);
            filesMap.put("inputfile", fileUrl);
        }

        MultipartRequest<Result> multipartRequest = new MultipartRequest<>(BASE_URL+APP_ID + USER_INFO_PATH,
                Result.class, listener, errorListener, requestCallback, params,filesMap);
        TiKu.getInstance().addToRequestQueue(multipartRequest);
    }

    /**
     * Sends the same three keys as replacePassword to a different path; no token or device
     * identifier is included.
     */
    public void register(String username, String password, String verifyCode,
                         Response.Listener<Result> listener, Response.ErrorListener errorListener,
                         ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("verifycode", verifyCode);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + USER_REGISTER_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Sends only the given id, with no token attached.
     */
    public void reportStatistics(String id, Response.Listener<Result> listener,
                                 Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + STATISTICS_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Only username is sent; no token is attached.
     */
    public void requestVerifyCode(String username, Response.Listener<Result> listener,
                                  Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + VERIFY_CODE_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Same keys as register: username, password and verifycode, sent to the password-replace path.
     */
    public void replacePassword(String username, String password,String verifyCode,
                                Response.Listener<Result> listener, Response.ErrorListener errorListener,
                                ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("verifycode", verifyCode);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + REPLACE_PASSWORD_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * The int version is sent as text, so 37 becomes "37". The endpoint is CHECK_UPDATE_URL plus
     * APP_ID, with no path suffix.
     */
    public void checkUpdate(int currentVersion, Response.Listener<CheckUpdate> listener,
                            Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("versioncode", String.valueOf(currentVersion));
        GsonRequest<CheckUpdate> gsonRequest = new GsonRequest<>(CHECK_UPDATE_URL+APP_ID,
                CheckUpdate.class, listener, errorListener, requestCallback, params);
        // The value 10000 is passed to setTimeout here and in getAdvertisement, the three
        // updateSubject calls, getTopCollect and getTopWrong; methods without this call keep
        // whatever default GsonRequest uses.
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    public void getAdvertisement(Response.Listener<Advertisement> listener,
                            Response.ErrorListener errorListener, ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        // An empty map is passed rather than null, unlike getVideo and getVideoDirectories, which
        // pass null for the params.
        GsonRequest<Advertisement> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+POSTER_PATH,
                Advertisement.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Four arguments go out under keys that differ from their names: lastId as "id", subjType as
     * "identifier", lastSubjTime as "update_date" and mrt as "last"; the token is added as well.
     * updateSubjectFirst and updateSubjectEmpty send the same keys to the same endpoint, each with
     * one extra key.
     */
    public void updateSubject(String lastId,String subjType, String lastSubjTime,String mrt,
                              Response.Listener<SubjResult> listener,
                              Response.ErrorListener errorListener,
                              ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        params.put("id",lastId);
        params.put("identifier",subjType);
        params.put("update_date",lastSubjTime);
        params.put("last",mrt);
        GsonRequest<SubjResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+UPDATE_SUBJECT_PATH,
                SubjResult.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * Same request as updateSubject plus the key "first", which carries the first argument as
     * given.
     */
    public void updateSubjectFirst(String first, String lastId,String subjType, String lastSubjTime,String mrt,
                              Response.Listener<SubjResult> listener,
                              Response.ErrorListener errorListener,
                              ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("first", first);
        params.put("token", Constant.TOKENS);
        params.put("id",lastId);
        params.put("identifier",subjType);
        params.put("update_date",lastSubjTime);
        params.put("last",mrt);
        GsonRequest<SubjResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+UPDATE_SUBJECT_PATH,
                SubjResult.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * Same request as updateSubject plus the key "emptytypes", which receives the zero argument.
     */
    public void updateSubjectEmpty( String zero,String lastId,String subjType, String lastSubjTime,String mrt,
                                   Response.Listener<SubjResult> listener,
                                   Response.ErrorListener errorListener,
                                   ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        params.put("id",lastId);
        params.put("identifier",subjType);
        params.put("update_date",lastSubjTime);
        params.put("last",mrt);
        params.put("emptytypes",zero);
        GsonRequest<SubjResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+UPDATE_SUBJECT_PATH,
                SubjResult.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }


    /**
     * Sends only the token and parses the reply into TopCollectResult.
     */
    public void getTopCollect(Response.Listener<TopCollectResult> listener,
                              Response.ErrorListener errorListener,
                              ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        GsonRequest<TopCollectResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+TOP_COLLECT_PATH,
                TopCollectResult.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Identical to getTopCollect except for TOP_WRONG_PATH; both replies parse into the same
     * TopCollectResult type.
     */
    public void getTopWrong(Response.Listener<TopCollectResult> listener,
                            Response.ErrorListener errorListener,
                            ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("token", Constant.TOKENS);
        GsonRequest<TopCollectResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+TOP_WRONG_PATH,
                TopCollectResult.class, listener, errorListener, requestCallback,params);
        gsonRequest.setTimeout(10000);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * No parameter map is built; null is passed where most other methods pass a map.
     */
    public void getVideo(Response.Listener<MedioResult> listener,
                              Response.ErrorListener errorListener,
                              ApiListeners.RequestCallback requestCallback) {
        GsonRequest<MedioResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+VIDEO_PATH,
                MedioResult.class, listener, errorListener, requestCallback,null);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * count goes out as "num".
     */
    public void getNews(String page, String count,
                         Response.Listener<NewsResult> listener,
                         Response.ErrorListener errorListener,
                         ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        // page and count are sent as the strings given, so the caller formats the numbers, for
        // example page "2" with count "20".
        params.put("page", page);
        params.put("num",count);
        GsonRequest<NewsResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+APP_NEWS_PATH,
                NewsResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Sends id and num every time, and the token only when Constant.TOKENS is non-empty, so the
     * same call works with and without a signed-in token. Constant.TOKENS must be non-null, or
     * equals throws.
     */
    public void getTweets(String id, String count,
                        Response.Listener<WeiBoResult> listener,
                        Response.ErrorListener errorListener,
                        ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        if(!Constant.TOKENS.equals("")){
            params.put("token", Constant.TOKENS);
        }
        params.put("num",count);
        GsonRequest<WeiBoResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+TWEET_PATH,
                WeiBoResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Posts text, author and the token as form fields and each path in pics as a file part.
     * pic_ids is sent only when picIds is non-empty; picIds must be non-null because equals is
     * called on it. A null pics list sends no file parts.
     */
    public void sendTweet(String text,String author,String picIds,List<String> pics,
                          Response.Listener<Result> listener,
                          Response.ErrorListener errorListener,
                          ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("text", text);
        params.put("author",author);
        if(!picIds.equals("")){
            params.put("pic_ids",picIds);
        }
        Log.e("pic_ids", picIds);
        Log.e("text",text);
        Log.e("author",author);
        params.put("token", Constant.TOKENS);
        Map<String,String> filesMap=new HashMap<>();
        if(pics!=null){
            // Each file part is keyed by StringUtil.getFileName of its path, so two paths that
            // give the same name share one key, and the later one replaces the earlier in the
            // HashMap.
            for(String str:pics){
                filesMap.put(StringUtil.getFileName(str), str);
            }
        }

        MultipartRequest<Result> multipartRequest = new MultipartRequest<>(BASE_URL+APP_ID + SEND_TWEET_PATH,
                Result.class, listener, errorListener, requestCallback, params,filesMap);

        TiKu.getInstance().addToRequestQueue(multipartRequest);
    }
    /**
     * Takes the token as an argument instead of reading Constant.TOKENS, and sends content under
     * the key "comments".
     */
    public void commentTweet(String id,String token,String content,
                          Response.Listener<Result> listener,
                          Response.ErrorListener errorListener,
                          ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",token);
        params.put("comments",content);
        Log.e("id",id);
        Log.e("comments",content);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + COMMENT_TWEET_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Any non-empty remove adds rm with the value "1", whatever remove contains: "yes" and "0"
     * both send rm "1", while "" sends no rm key. remove must be non-null.
     */
    public void attitudeTweet(String id,String token,String remove,
                             Response.Listener<Result> listener,
                             Response.ErrorListener errorListener,
                             ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",token);
        // The if has no braces, so only the next put is conditional; a statement added below it
        // would run every time.
        if(!remove.equals(""))
        params.put("rm",String.valueOf(1));
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + ATTITUDES_TWEET_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Sends only the tweet id and the caller's token.
     */
    public void removeTweet(String id,String token,
                              Response.Listener<Result> listener,
                              Response.ErrorListener errorListener,
                              ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",token);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + REMOVE_TWEET_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Unlike getTweets, the token is always sent, even when empty, and username is added alongside
     * id and num.
     */
    public void getUserTweets(String id, String token,String count,String userName,
                          Response.Listener<WeiBoResult> listener,
                          Response.ErrorListener errorListener,
                          ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("token",token);
        params.put("num",count);
        params.put("username",userName);
        Log.e("id",id);
        Log.e("num",count);
        Log.e("username",userName);
        GsonRequest<WeiBoResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + USER_TWEET_PATH,
                WeiBoResult.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * No parameter map, the same as getVideo; the reply parses into VideoDirecResult.
     */
    public void getVideoDirectories(Response.Listener<VideoDirecResult> listener,
                            Response.ErrorListener errorListener,
                            ApiListeners.RequestCallback requestCallback) {
        GsonRequest<VideoDirecResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+VIDEO_DIRECTORYS_PATH,
                VideoDirecResult.class, listener, errorListener, requestCallback,null);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * dire_name goes out as "name", sort_id as "id", page as "page" and count as "num",
     * matching getNews for the last two.
     */
    public void getVideoList(String dire_name, String sort_id,String page, String count,
                            Response.Listener<VideoListResult> listener,
                            Response.ErrorListener errorListener,
                            ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("name",dire_name);
        params.put("id",sort_id);
        params.put("num", count);
        params.put("page",page);
        // Logs all four values before the request is built; it does not change what is sent.
        Log.e("shipin---","name:"+dire_name+" id:"+sort_id+" num:"+count+" page:"+page );
        GsonRequest<VideoListResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+VIDEO_LIST_PATH,
                VideoListResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Takes no data arguments: identifier, code, date, "safe" and token all come from static
     * Constant fields read at call time, so they must be filled in before this is called.
     */
    public void registerInviteCode(
                                    Response.Listener<CodeResult> listener,
                                    Response.ErrorListener errorListener,
                                    ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("identifier",Constant.Udid);
        params.put("code",Constant.code);
        params.put("date",Constant.date);
        params.put("safe",Constant.safe);
        params.put("token",Constant.TOKENS);
        Log.e("activateCode",Constant.Udid+"----"+Constant.code+"---"+Constant.date+"---"
                +Constant.safe);
        GsonRequest<CodeResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+REGISTER_INVITE_CODE_PATH,
                CodeResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * Sends the device identifier and the token, both read from Constant at call time.
     */
    public void verifyEquipment(
            Response.Listener<CodeResult> listener,
            Response.ErrorListener errorListener,
            ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("identifier",Constant.Udid);
        params.put("token",Constant.TOKENS);

        GsonRequest<CodeResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+VERIFY_EQUIPMENT_PATH,
                CodeResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    /**
     * fileName is sent under the camel-case key "fileName", alongside the device identifier and
     * token; the reply parses into VedioResult.
     */
    public void getVideoUrl(
            String fileName,
            Response.Listener<VedioResult> listener,
            Response.ErrorListener errorListener,
            ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        params.put("fileName",fileName);
        params.put("identifier",Constant.Udid);
        params.put("token",Constant.TOKENS);
        GsonRequest<VedioResult> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID+VIDEO_URL_PATH,
                VedioResult.class, listener, errorListener, requestCallback,params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    /**
     * author_href is sent under the key "author_header", and no token is sent.
     */
    public void commentNews(String news_id, String author,String author_href,String comments,
                          Response.Listener<Result> listener,
                          Response.ErrorListener errorListener,
                          ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        // news_id, author and comments keep their argument names as keys.
        params.put("news_id", news_id);
        params.put("author",author);
        params.put("author_header",author_href);
        params.put("comments",comments);
        GsonRequest<Result> gsonRequest = new GsonRequest<>(BASE_URL+APP_ID + COMMENT_NEWS_PATH,
                Result.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }

    //写入下载次数
    public void insertDownloadCount(
            Response.Listener<ErrorResult> listener,
            Response.ErrorListener errorListener,
            ApiListeners.RequestCallback requestCallback) {
        // Uses DOWNLOAD_COUNT_URL as it stands, without APP_ID in the path; the app is named in
        // the value instead, "_" followed by APP_ID, under the key "insert". selectDownloadCount
        // sends the same value to the same URL.
        Map<String,String> params = new HashMap<>();
        params.put("insert", "_"+ APP_ID);
        GsonRequest<ErrorResult> gsonRequest = new GsonRequest<>(DOWNLOAD_COUNT_URL,
                ErrorResult.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
    //获取下载次数
    public void selectDownloadCount(
            Response.Listener<DownloadCount> listener,
            Response.ErrorListener errorListener,
            ApiListeners.RequestCallback requestCallback) {
        Map<String,String> params = new HashMap<>();
        // The key "select" instead of "insert" is the only difference in the request from
        // insertDownloadCount, and the reply parses into DownloadCount instead of ErrorResult.
        params.put("select", "_"+ APP_ID);
        GsonRequest<DownloadCount> gsonRequest = new GsonRequest<>(DOWNLOAD_COUNT_URL,
                DownloadCount.class, listener, errorListener, requestCallback, params);
        TiKu.getInstance().addToRequestQueue(gsonRequest);
    }
}
