// Stand-in for the audio open SDK (not served): the answer of categories/list.
package com.ximalaya.ting.android.opensdk.model.category;

import java.util.List;

public class CategoryList {
    public List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
