/*
 * A plain departure record. BoardTrainClickListener serialises it with Gson, so the field names
 * become the JSON keys sent with "/get_on_train". The timetable list shows departureTime,
 * trainType and destinationStationTitle.
 */
package jp.obtenor.app.megtro;

/**
 * One departure, in the order ResponseParser.parseTimetables hands the values.
 */
public final class Timetable {
    public String departureTime;
    public String station;
    public String destinationStation;
    public String trainType;
    public String railway;
    public String stationTitle;
    public String destinationStationTitle;

    public Timetable(String departureTime, String station, String destinationStation, String trainType, String railway, String stationTitle, String destinationStationTitle) {
        this.departureTime = departureTime;
        this.station = station;
        this.destinationStation = destinationStation;
        this.trainType = trainType;
        this.railway = railway;
        this.stationTitle = stationTitle;
        this.destinationStationTitle = destinationStationTitle;
    }
}
