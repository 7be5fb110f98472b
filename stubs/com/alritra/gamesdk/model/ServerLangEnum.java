// Stand-in for the login/pay SDK (com.alritra.gamesdk, outside code): the languages its server answers in.
package com.alritra.gamesdk.model;

public enum ServerLangEnum {
    EN, ZH_CN, ZH_TW, JA, KO, DE, FR, ES, PT, RU, TH, VI, ID, AR, TR
}
