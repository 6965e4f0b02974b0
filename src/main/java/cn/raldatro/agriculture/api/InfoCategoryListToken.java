/*
 * Supplies the List<InfoCategory> type that Gson needs for parsing, holding a CategoryListHandler
 * as its owner.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.InfoCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class InfoCategoryListToken extends TypeToken<List<InfoCategory>> {
    final CategoryListHandler owner;

    InfoCategoryListToken(CategoryListHandler owner) {
        this.owner = owner;
    }
}
