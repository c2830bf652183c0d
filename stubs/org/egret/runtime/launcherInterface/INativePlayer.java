/*
 * Stand-in for the Egret engine's player interface (no registry serves the engine): only the
 * nested handler type that the game's calls into Android go through.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
