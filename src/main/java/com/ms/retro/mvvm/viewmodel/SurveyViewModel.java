/*
 * Empty view model whose constructor only calls the BaseViewModel one.
 */
package com.ms.retro.mvvm.viewmodel;

import com.ms.basepack.BaseViewModel;

public class SurveyViewModel extends BaseViewModel {

    public SurveyViewModel() {
        super();
    }

}
