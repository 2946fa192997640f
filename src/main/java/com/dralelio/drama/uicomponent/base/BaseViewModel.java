package com.dralelio.drama.uicomponent.base;

import androidx.lifecycle.ViewModel;

/**
 * viewModel基类
 */
public abstract class BaseViewModel extends ViewModel {
}
