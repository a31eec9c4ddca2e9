/*
 * Parses the talk analysis reply into seven call-count series and one list of x-axis labels, all
 * held statically on StatisticsActivity, then posts what 4 so the screen can redraw. Each point's
 * x value is the row index, so row 0 becomes x 0 in every series and in the axis labels. A success
 * value other than "true" posts what 3 with the server's error text; parse errors and HTTP
 * failures post what 3 with a fixed message.
 */
package net.ixvodex.wkddandroid.wechat;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;

import net.ixvodex.wkddandroid.activity.StatisticsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

class StatisticsHandler extends JsonHttpResponseHandler {
    final MessageSender sender;

    StatisticsHandler(MessageSender messageSender) {
        this.sender = messageSender;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            if (response.getString("success").equals("true")) {
                JSONArray rows = response.getJSONArray("list");
                // getJSONArray throws when list is missing, so that case goes to the catch; an
                // empty list clears every series and what 4 still follows.
                if (rows != null) {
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
                    for (int index = 0; index < rows.length(); index++) {
                        JSONObject row = rows.getJSONObject(index);
                        StatisticsActivity.mPointTotalcall.add(new PointValue(index, row.getInt("totalcall")));
                        StatisticsActivity.mPointPhonecall.add(new PointValue(index, row.getInt("phonecall")));
                        StatisticsActivity.mPointJjcall.add(new PointValue(index, row.getInt("jjcall")));
                        StatisticsActivity.mPointYbcall.add(new PointValue(index, row.getInt("ybcall")));
                        StatisticsActivity.mPointCscall.add(new PointValue(index, row.getInt("cscall")));
                        StatisticsActivity.mPointJhcall.add(new PointValue(index, row.getInt("jhcall")));
                        StatisticsActivity.mPointSxcall.add(new PointValue(index, row.getInt("sxcall")));
                        // The label is the row's talkstarttime string, used unchanged.
                        StatisticsActivity.mAxisXValues.add(new AxisValue(index).setLabel(row.getString("talkstarttime")));
                    }
                }
                this.sender.handler.obtainMessage(4).sendToTarget();
                return;
            }
            // A missing error field throws here, and the catch posts the fixed message instead.
            this.sender.handler.obtainMessage(3, response.getString("error")).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            this.sender.handler.obtainMessage(3, "操作返回值错误，请检查网络").sendToTarget();
        }
    }

    /**
     * Only the overload for a plain-text error body is overridden; loopj routes error bodies that
     * parse as JSON to its other onFailure overloads.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.sender.handler.obtainMessage(3, "刷新失败，请检查网络").sendToTarget();
    }

    @Override
    public void onFinish() {
    }
}
