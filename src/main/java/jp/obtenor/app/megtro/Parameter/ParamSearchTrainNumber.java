/*
 * Plain holder for the four strings a train-number search takes: railway, departure time, and the
 * starting and destination stations, each set once by the constructor.
 */
package jp.obtenor.app.megtro.Parameter;

/**
 * 列車番号に必要なパラメータ
 */
public class ParamSearchTrainNumber {
	public String railway;
	public String departureTime;
	public String starting_station;
	public String destination_station;
	
	public ParamSearchTrainNumber(String _railway, String _departureTime, String _starting_station, String _destination_station){
		this.railway = _railway;
		this.departureTime = _departureTime;
		this.starting_station = _starting_station;
		this.destination_station = _destination_station;
	}
}
