/*
 * Runs a single Robolectric test as an interactive console. main() hands it to JUnit so the runner
 * builds the Android environment first. play() then reads commands until input ends and feeds each
 * one to one Host. The commands are routed through the activity check and the dialog check before
 * reaching Host. Only log lines under the three tags shown are echoed, so each command's effects
 * appear after its "> " echo.
 */
package com.velneria.wusheng;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: MainActivity launched under Robolectric on a device with OpenGL ES 2.0. Each line of
 * standard input is `<interface> <message>` (the game calls the engine), `back`, `type <text>`,
 * `ok` or `cancel` (the player). What MainActivity, the engine and the SDK log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        // Running through JUnitCore rather than calling play() directly is what gives play() the
        // Robolectric sandbox; the exit status is 0 only when it passed.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // ShadowLog writes every log call here; auto-flush keeps log lines in step with the
        // command echoes.
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                // The single leading character stands for the level, so a line such as
                // "I/QuickSDK: onStart" is printed and lines under any other tag are dropped.
                if (line.matches("./(MainActivity|EgretNative|QuickSDK): .*")) {
                    super.println(line);
                }
            }
        };
        Host host = new Host(0x20000);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits at the first space only. For example, "type two words" gives the word "type"
            // and the rest "two words". A blank line gives one empty word and is skipped.
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            // Once the activity exits without a relaunch, every later command only reports this.
            if (host.activity == null) {
                System.out.println("no activity is running");
            } else if (words[0].equals("back")) {
                host.back();
            } else if (words[0].equals("type") || words[0].equals("ok") || words[0].equals("cancel")) {
                // Checked first because type() and press() dereference the open dialog.
                if (Host.dialog() == null) {
                    System.out.println("no dialog is open");
                } else if (words[0].equals("type")) {
                    host.type(rest);
                } else if (words[0].equals("ok")) {
                    host.ok();
                } else {
                    host.cancel();
                }
            } else {
                // Any other first word is an interface name. For example, "call_login {}" calls
                // the handler bound to call_login with "{}".
                host.game(words[0], rest);
            }
        }
    }
}
