package com.garvolor.logger;

public final class R {

    private R() {
    }

}
