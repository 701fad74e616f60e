/*
 * Empty view model with only a public no-argument constructor; it adds no behaviour.
 */
package com.ms.retro.mvvm.viewmodel;

import com.ms.basepack.BaseViewModel;

public class PageViewModel extends BaseViewModel {

    public PageViewModel() {

    }



}
