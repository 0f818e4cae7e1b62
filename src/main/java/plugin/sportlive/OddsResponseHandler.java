/*
 * Odds handler: getResponseData reads the body, parses the same text into two JSON types and
 * builds one LiveScoreMatchOddsResponse. That response passes through transformResponse and is
 * stored in `response`. onSuccess ignores its own arguments and passes the stored response to
 * onOddsLoaded, so the result delivered is whatever getResponseData last stored, or null if it
 * built none. getResultResponse and getResponse return that same stored object.
 */
package plugin.sportlive;

import com.netease.lede.http.request.response.AsyncHttpResponseHandler;
import com.netease.lede.utils.Utils;
import com.netease.plugin.sportlive.request.response.LiveScoreMatchOddsResponse;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.KellyIndex;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;
import com.netease.plugin.sportlive.type.LiveMatchOddsCore;
import com.netease.plugin.sportlive.type.LiveOddsJsonType;
import com.netease.plugin.sportlive.type.LiveScoreOddsJson;
import com.netease.plugin.sportlive.type.YingkuiViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public abstract class OddsResponseHandler extends AsyncHttpResponseHandler {
    LiveScoreMatchOddsResponse response;

    public Object getResultResponse() {
        return getResponse();
    }

    public abstract void onOddsLoaded(LiveScoreMatchOddsResponse oddsResponse);

    /**
     * Hook for subclasses. The default returns its input, and whatever it returns becomes the
     * stored response.
     */
    public LiveScoreMatchOddsResponse transformResponse(LiveScoreMatchOddsResponse oddsResponse) {
        return oddsResponse;
    }

    public LiveScoreMatchOddsResponse getResponse() {
        return this.response;
    }

    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] rawData) {
        onOddsLoaded(this.response);
    }

    protected byte[] getResponseData(Response httpResponse) throws IOException {
        if (httpResponse != null) {
            InputStream responseStream = getResponseStream(httpResponse);
            if (responseStream != null) {
                try {
                    // readBytes returns null if reading fails before any byte arrives. source then
                    // stays "", and the parse works from that empty text.
                    byte[] buff = SportTools.readBytes(responseStream);
                    String source = "";
                    if (buff != null) {
                        source = new String(buff, 0, buff.length, "utf-8");
                    }
                    // The same text is parsed twice: once for the result code and odds data, and
                    // once for the match info.
                    LiveOddsJsonType oddsType = JsonParser.getInstance().fromJson(source, LiveOddsJsonType.class);
                    LiveMatchInfoJsonProxy matchInfo = JsonParser.getInstance().fromJson(source, LiveMatchInfoJsonProxy.class);
                    LiveScoreMatchOddsResponse liveResponse = new LiveScoreMatchOddsResponse();
                    if (oddsType != null) {
                        liveResponse.setResult(oddsType.getResult());
                        // Lists are filled only for a successful result. Otherwise the response
                        // carries just its result code.
                        if (liveResponse.isSuccessful()) {
                            if (matchInfo != null && matchInfo.getData().length > 0) {
                                // Only the first match info entry is used.
                                liveResponse.setLiveMatchInfo(matchInfo.getData()[0]);
                            }
                            // Only the first odds entry is read. Without one the lists stay empty.
                            LiveScoreOddsJson liveScoreOddsJson = oddsType.getData() != null && oddsType.getData().length > 0
                                    ? oddsType.getData()[0] : new LiveScoreOddsJson();
                            ArrayList<Company> ouOdds = new ArrayList<>();
                            if (liveScoreOddsJson.getOuOdds() != null) {
                                for (LiveMatchOddsCore ouOddCore : liveScoreOddsJson.getOuOdds()) {
                                    // Each odds list is mapped with Company.from using its own
                                    // type value: 0 for the "oupei" list, 1 for "yapan" and 2 for
                                    // "dxp".
                                    ouOdds.add(Company.from(ouOddCore, 0));
                                }
                            }
                            ArrayList<Company> yapanOdds = new ArrayList<>();
                            if (liveScoreOddsJson.getAsiaOdds() != null) {
                                for (LiveMatchOddsCore yapanOddCore : liveScoreOddsJson.getAsiaOdds()) {
                                    yapanOdds.add(Company.from(yapanOddCore, 1));
                                }
                            }
                            ArrayList<Company> dxpOdds = new ArrayList<>();
                            if (liveScoreOddsJson.getDxpOdds() != null) {
                                for (LiveMatchOddsCore dxpOddCore : liveScoreOddsJson.getDxpOdds()) {
                                    dxpOdds.add(Company.from(dxpOddCore, 2));
                                }
                            }
                            // Clearing and then putting all three keys means each key is present,
                            // holding an empty list when the JSON had none.
                            liveResponse.companyArray.clear();
                            liveResponse.companyArray.put("yapan", yapanOdds);
                            liveResponse.companyArray.put("oupei", ouOdds);
                            liveResponse.companyArray.put("dxp", dxpOdds);
                            // The Kelly lists use Company.from(KellyIndex) and go under the same
                            // three keys in kailiArray.
                            ArrayList<Company> yapanKailis = new ArrayList<>();
                            if (liveScoreOddsJson.getAsiaOddsKaili() != null) {
                                for (KellyIndex yapanKailiItem : liveScoreOddsJson.getAsiaOddsKaili()) {
                                    yapanKailis.add(Company.from(yapanKailiItem));
                                }
                            }
                            ArrayList<Company> ouKailis = new ArrayList<>();
                            if (liveScoreOddsJson.getOuOddsKaili() != null) {
                                for (KellyIndex ouKailiItem : liveScoreOddsJson.getOuOddsKaili()) {
                                    ouKailis.add(Company.from(ouKailiItem));
                                }
                            }
                            ArrayList<Company> dxpKailis = new ArrayList<>();
                            if (liveScoreOddsJson.getDxpOddsKaili() != null) {
                                for (KellyIndex dxpKailiItem : liveScoreOddsJson.getDxpOddsKaili()) {
                                    dxpKailis.add(Company.from(dxpKailiItem));
                                }
                            }
                            liveResponse.kailiArray.clear();
                            liveResponse.kailiArray.put("yapan", yapanKailis);
                            liveResponse.kailiArray.put("oupei", ouKailis);
                            liveResponse.kailiArray.put("dxp", dxpKailis);
                            // Both the view models and the raw yingkui data are kept on the
                            // response.
                            liveResponse.yingkuiModels = YingkuiViewModel.fromYingkuiJson(liveScoreOddsJson.getYingkuiData());
                            liveResponse.yingKuiJson = liveScoreOddsJson.getYingkuiData();
                        }
                    } else {
                        // If the odds JSON can't be parsed, the result is the fixed code -1004.
                        liveResponse.setResult(-1004);
                    }
                    if (liveResponse != null) {
                        // Whatever transformResponse returns is stored, even null.
                        liveResponse = transformResponse(liveResponse);
                        this.response = liveResponse;
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    // An OutOfMemoryError while reading or parsing is rethrown as an IOException,
                    // after a garbage collection request.
                    throw new IOException("Object too large to fit into available memory");
                } finally {
                    // The stream is closed on every path, including the error paths.
                    Utils.safeClose(responseStream);
                }
            }
        }
        // Always returns null. The parsed result reaches callers only through the stored
        // `response`.
        return null;
    }
}
