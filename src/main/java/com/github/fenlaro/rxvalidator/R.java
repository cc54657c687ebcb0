package com.github.fenlaro.rxvalidator;

public final class R {
}
