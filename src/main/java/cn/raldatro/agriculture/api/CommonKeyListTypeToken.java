/*
 * Captures the generic type List<CommonKeyInfo> for Gson. The stored handler is not read in this
 * class.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.CommonKeyInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommonKeyListTypeToken extends TypeToken<List<CommonKeyInfo>> {
    final CommonKeyListHandler handler;
    CommonKeyListTypeToken(CommonKeyListHandler handler) {
        this.handler = handler;
    }
}
