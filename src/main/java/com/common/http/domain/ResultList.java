/*
 * Wraps a typed list of results, exposed through a plain getter.
 */
package com.common.http.domain;

import java.util.List;

public class ResultList<T> {

    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
