/*
 * Captures the generic type List<Feedback> for Gson. The stored handler is not read in this class.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.Feedback;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FeedbackListTypeToken extends TypeToken<List<Feedback>> {
    final FeedbackListHandler handler;
    FeedbackListTypeToken(FeedbackListHandler handler) {
        this.handler = handler;
    }
}
