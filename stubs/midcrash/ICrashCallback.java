// Stand-in for the crash callback type of midcrash, the SDK's native crash catcher (not here; see MIDBase_XCrash).
package midcrash;

/** Called after a crash record is written: logPath is the tombstone file, or null with the record in emergency. */
public interface ICrashCallback {
    void onCrash(String logPath, String emergency) throws Exception;
}
