/*
 * Empty marker interface that bounds the presenter type views accept.
 */
package com.evsanor.shichengad.mvp;

public interface BasePresenter2 {

}
