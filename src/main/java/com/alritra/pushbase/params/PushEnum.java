/*
 * Enumerates the push channels; a new PushParams starts at DEFAULT.
 */
package com.alritra.pushbase.params;

/**
 * The push channel. DEFAULT means no channel is set; the others name the push SDKs that
 * SDKManager probes for (com.alritra.growsdk.third.FirebasePush and UPush).
 */
public enum PushEnum {
    DEFAULT, FIREBASE, UPUSH
}
