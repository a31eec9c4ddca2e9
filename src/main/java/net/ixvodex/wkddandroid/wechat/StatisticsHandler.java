package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;

import net.ixvodex.wkddandroid.activity.StatisticsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refills the static chart series on StatisticsActivity from the "list" array. Each row i gives
 * the point (i, counter) in every series and the x-axis label i, taken from talkstarttime.
 */
class StatisticsHandler extends JsonHttpResponseHandler {
    final MessageSender sender;

    StatisticsHandler(MessageSender messageSender) {
        this.sender = messageSender;
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jSONObject) {
        super.onSuccess(i, headers, jSONObject);
        try {
            if (jSONObject.getString("success").equals("true")) {
                JSONArray jSONArray = jSONObject.getJSONArray("list");
                if (jSONArray != null) {
                    // All eight lists are cleared together so the series stay index-aligned. A row
                    // missing any key throws midway, which leaves the lists partly filled and
                    // sends what 3.
                    StatisticsActivity.mPointTotalcall.clear();
                    StatisticsActivity.mPointPhonecall.clear();
                    StatisticsActivity.mPointJjcall.clear();
                    StatisticsActivity.mPointYbcall.clear();
                    StatisticsActivity.mPointCscall.clear();
                    StatisticsActivity.mPointJhcall.clear();
                    StatisticsActivity.mPointSxcall.clear();
                    StatisticsActivity.mAxisXValues.clear();
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                        StatisticsActivity.mPointTotalcall.add(new PointValue(i2, jSONObject2.getInt("totalcall")));
                        StatisticsActivity.mPointPhonecall.add(new PointValue(i2, jSONObject2.getInt("phonecall")));
                        StatisticsActivity.mPointJjcall.add(new PointValue(i2, jSONObject2.getInt("jjcall")));
                        StatisticsActivity.mPointYbcall.add(new PointValue(i2, jSONObject2.getInt("ybcall")));
                        StatisticsActivity.mPointCscall.add(new PointValue(i2, jSONObject2.getInt("cscall")));
                        StatisticsActivity.mPointJhcall.add(new PointValue(i2, jSONObject2.getInt("jhcall")));
                        StatisticsActivity.mPointSxcall.add(new PointValue(i2, jSONObject2.getInt("sxcall")));
                        StatisticsActivity.mAxisXValues.add(new AxisValue(i2).setLabel(jSONObject2.getString("talkstarttime")));
                    }
                }
                // what 4 is sent on success even when the list is empty.
                this.sender.handler.obtainMessage(4).sendToTarget();
                return;
            }
            this.sender.handler.obtainMessage(3, jSONObject.getString("error")).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            this.sender.handler.obtainMessage(3, "操作返回值错误，请检查网络").sendToTarget();
        }
    }

    @Override
    public void onFailure(int i, Header[] arr, String str, Throwable th) {
        super.onFailure(i, arr, str, th);
        this.sender.handler.obtainMessage(3, "刷新失败，请检查网络").sendToTarget();
    }

    @Override
    public void onFinish() {
    }
}
