package jp.obtenor.app.megtro;

public final class AppState {
    /**
     * True while the rider is on a train: set on boarding (TimerActivity), cleared on getting off.
     */
    public static boolean active;
}
