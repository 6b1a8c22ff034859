/*
 * Computes local sunrise and sunset clock times for a latitude, longitude and date, carrying time
 * of day as an angle (360 degrees a day, 15 an hour). run_para makes a first estimate of each
 * event from UT 180. result_rise or result_set then feed each estimate back through the century
 * time, anomaly, ecliptic longitude, declination, Greenwich hour angle and hour angle until two
 * successive values differ by under 0.1 degree. output_para adds a whole-hour zone derived from
 * the longitude and splits the result into hours and minutes.
 */
package com.telvotor.kotlindpwork.util;

import com.telvotor.kotlindpwork.bean.sunrise_para;

import java.util.Locale;

public class Sunrise {

    private double PI = 3.1415926;
    int[] days_of_month_1={31,28,31,30,31,30,31,31,30,31,30,31};    //平年的月天数表
    int[] days_of_month_2={31,29,31,30,31,30,31,31,30,31,30,31};    //闰年的月天数表
    /**
     * -0.833 degrees is the -50 arcminute altitude named at hourAngle; both rise and set use it.
     */
    double  altitudeCorrection= -0.833 ;


    //判断是否是闰年
    int leap_year(int year_in){
        // Gregorian rule returning 1 or 0: 2000 gives 1, 1900 gives 0.
        return year_in%400==0||((year_in%100!=0)&&(year_in%4==0))?1:0;
    }
    //已知年份、月份、天数，求出该日距2000年起经过的天数
    int days(int year_in,int month_in,int day_in){
        // Counts the given day itself, so 1 January 2000 gives 1, and 5 March 2001 gives 366 + 31
        // + 28 + 5 = 430; a month_in above 13 indexes past the 12-entry tables.
        int i;
        int counter=0;
        int flag=0;
        for(i=2000;i<year_in;i++)
        {
            flag=leap_year(i);
            counter+=flag==1?366:365;
        }
        flag=leap_year(year_in);
        if(flag==1){
            for(i=0;i<month_in-1;i++)
                counter+=days_of_month_2[i];
        }
        else{
            for(i=0;i<month_in-1;i++)
                counter+=days_of_month_1[i];
        }
        counter+=day_in;
        return counter;
    }
    //已知太阳平黄经、平近点角，返回黄道经度
    double ecliptic_longitude(double l_sun,double g_sun){
        return l_sun+1.915*Math.sin(g_sun*PI/180)+0.020*Math.sin(2*g_sun*PI/180);
    }

    //已知黄赤交角和黄道经度，返回太阳偏离天球赤道的度数
    double sun_deviation(double earth_tilt,double lamda){
        // Declination in degrees, asin(sin tilt · sin longitude), so it stays within plus or minus
        // the tilt.
        return 180 / PI * Math.asin(Math.sin(PI/180*earth_tilt) * Math.sin(PI/180*lamda));
    }

    //已知t、平近点角和黄道经度，返回太阳的格林威治时角
    double GHA(double t,double g_sun,double lamda){
        // Subtracting 180 makes UT 180 (noon) give a Greenwich hour angle near zero, and the sine
        // terms correct it for anomaly and longitude.
        return t-180-1.915*Math.sin(PI*g_sun/180)-0.020*Math.sin(g_sun*2*PI/180)+2.466*Math.sin(2*PI*lamda/180)-0.053*Math.sin(4*PI*lamda/180) ;
    }

    //已知太阳的太阳高度角、当地纬度、太阳赤纬；sunrise和sunset时太阳高度角取值均为-50’;求时角
    double hourAngle(double altitude_sun,double phi,double delta){
        // Solves cos H = (sin h − sin φ sin δ)/(cos φ cos δ). Where the quotient leaves [-1, 1],
        // as when the sun never reaches h that day, Math.acos returns NaN and NaN flows through
        // every later step.
        return 180 / PI * (Math.acos((Math.sin(altitude_sun * PI / 180) - Math.sin(PI * phi / 180) * Math.sin(PI * delta / 180))
                / (Math.cos(phi*PI/180)*Math.cos(delta*PI/180))));
    }

    /**
     * Recurses while the new estimate differs from the previous one by at least 0.1 degree (24
     * seconds of time). Each step recomputes every solar quantity at ut_rise, gets the next
     * estimate from UT_rise and passes ut_rise as the previous value. A NaN estimate fails the
     * test and comes back unchanged.
     */
    double result_rise(double ut_rise,double prev_ut_rise,double delta_longitude,double phi,int birth_year,int birth_month,int birth_day)
    {
        double prev=0.0;
        double wjt_rise=0.0;
        if(ut_rise>=prev_ut_rise)
            prev=ut_rise-prev_ut_rise;
        else
            prev=prev_ut_rise-ut_rise;
        if(prev>=0.1)
        {
            wjt_rise=UT_rise(ut_rise,GHA(ut_rise,G_sun(t_century(days(birth_year,birth_month,birth_day),ut_rise)),ecliptic_longitude(L_sun(t_century(days(birth_year,birth_month,birth_day),ut_rise)),G_sun(t_century(days(birth_year,birth_month,birth_day),ut_rise)))),
                    delta_longitude,hourAngle(altitudeCorrection,phi,sun_deviation(earth_tilt(t_century(days(birth_year,birth_month,birth_day),ut_rise)),
                            ecliptic_longitude(L_sun(t_century(days(birth_year,birth_month,birth_day),ut_rise)),G_sun(t_century(days(birth_year,birth_month,birth_day),ut_rise))))));
            // 递归调用，返回收敛后的结果
            wjt_rise=result_rise(wjt_rise,ut_rise,delta_longitude,phi,birth_year,birth_month,birth_day);
            ut_rise=wjt_rise;
        }
        return ut_rise;
    }
    /**
     * Same refinement as result_rise, but it goes through UT_set, which adds the hour angle and so
     * moves the estimate toward evening.
     */
    double result_set(double ut_set,double prev_ut_set,double delta_longitude,double phi,int birth_year,int birth_month,int birth_day)
    {
        double prev=0.0;
        double wjt_set=0.0;
        if(ut_set>=prev_ut_set)
            prev=ut_set-prev_ut_set;
        else
            prev=prev_ut_set-ut_set;
        if(prev>=0.1)
        {
            wjt_set=UT_set(ut_set,GHA(ut_set,G_sun(t_century(days(birth_year,birth_month,birth_day),ut_set)),ecliptic_longitude(L_sun(t_century(days(birth_year,birth_month,birth_day),ut_set)),G_sun(t_century(days(birth_year,birth_month,birth_day),ut_set)))),
                    delta_longitude,hourAngle(altitudeCorrection,phi,sun_deviation(earth_tilt(t_century(days(birth_year,birth_month,birth_day),ut_set)),
                            ecliptic_longitude(L_sun(t_century(days(birth_year,birth_month,birth_day),ut_set)),G_sun(t_century(days(birth_year,birth_month,birth_day),ut_set))))));
            // 递归调用，返回收敛后的结果
            wjt_set=result_set(wjt_set,ut_set,delta_longitude,phi,birth_year,birth_month,birth_day);
            ut_set=wjt_set;
        }
        return ut_set;
    }

    double G_sun(double t)
    {
        return 357.528+35999.050*t;
    }
    double L_sun(double t)
    {
        return 280.460+36000.770*t;
    }
    double t_century(int birth_day,double ut_1)
    {
        double result;
        // birth_day is the day count from days, ut_1/360 adds the day fraction, and dividing by
        // 36525 gives centuries: day 430 at UT 180 is 430.5/36525 ≈ 0.01179.
        result=(double)birth_day+(ut_1/360.0);
        result=result/36525.0;
        return result;
    }
    double UT_rise(double ut_rise,double gha,double delta_longitude,double h)
    {
        // gha already holds ut_rise - 180, so the result is about 180 - delta_longitude - h minus
        // small terms: delta_longitude 116 and h 90 give about -26, a time before 0 UT.
        return ut_rise-(gha+delta_longitude+h);
    }
    double UT_set(double ut_set,double gha,double delta_longitude,double h)
    {
        return ut_set-(gha+delta_longitude-h);
    }
    /**
     * Rounds delta/15 to the nearest hour: the cast truncates toward zero, and a remainder over
     * 7.5 steps one away from zero. 116.4 gives 7 with remainder 11.4, so 8; -100 gives -6 with
     * remainder 10, so -7.
     */
    int Zone(double delta)
    {
        int zone;
        zone=(int)(delta/15.0);
        if(Math.abs(delta-zone*15)<=7.5)
            return zone;
        else
            return delta>0?(zone+1):(zone-1);
    }
    double earth_tilt(double t){
        return 23.439300-0.013*t;
    }

    sunrise_para output_para(double for_ut_rise, double for_ut_set, double delta_longitude) {
        sunrise_para bean = new sunrise_para();
        // Both branches assign the same values: hour is the integer part of zone + ut/15, and
        // minute is its fraction × 60, truncated. Zone 8 and ut -26 give 8 - 1.7333 = 6.2667, so 6
        // h 16 min. A NaN time becomes 0 through the int casts.
        if ((int) (((Zone(delta_longitude)) + (for_ut_rise / 15.0) - (int) ((Zone(delta_longitude)) + (for_ut_rise / 15.0))) * 60.0) < 10) {
            bean.sunrise_hour = (int) ((Zone(delta_longitude)) + (for_ut_rise / 15.0));
            bean.sunrise_min = (int) (((Zone(delta_longitude)) + (for_ut_rise / 15.0) - (int) ((for_ut_rise / 15.0) + (Zone(delta_longitude)))) * 60.0);
        } else {
            bean.sunrise_hour = (int) ((Zone(delta_longitude)) + (for_ut_rise / 15.0));
            bean.sunrise_min = (int) (((Zone(delta_longitude)) + (for_ut_rise / 15.0) - (int) ((for_ut_rise / 15.0) + (Zone(delta_longitude)))) * 60.0);
        }
        if ((int) (((Zone(delta_longitude)) + (for_ut_set / 15.0) - (int) ((Zone(delta_longitude)) + (for_ut_set / 15.0))) * 60.0) < 10) {
            bean.sunset_hour = (int) ((Zone(delta_longitude)) + (for_ut_set / 15.0));
            bean.sunset_min = (int) (((Zone(delta_longitude)) + (for_ut_set / 15.0) - (int) ((for_ut_set / 15.0) + (Zone(delta_longitude)))) * 60.0);
        } else {
            bean.sunset_hour = (int) ((Zone(delta_longitude)) + (for_ut_set / 15.0));
            bean.sunset_min = (int) (((Zone(delta_longitude)) + (for_ut_set / 15.0) - (int) ((for_ut_set / 15.0) + (Zone(delta_longitude)))) * 60.0);
        }
        return bean;
    }
    void input_glat(int[] glat_array) {
    }
    void input_glong(int[] glong_array) {
    }
    void input_date(int[] date_array) {
    }
    void output(double sunrise, double sunset,double GMT) {
    }
    public sunrise_para run_para(double delta_longitude, double phi, int birth_year, int birth_month, int birth_day){
        // Rounds to three decimals by formatting and reparsing. Locale.ROOT keeps '.' as the
        // separator, which Double.parseDouble needs whatever the device locale.
        phi = Double.parseDouble((String.format(Locale.ROOT, "%.3f", phi)));
        delta_longitude = Double.parseDouble((String.format(Locale.ROOT, "%.3f", delta_longitude)));
        // The first guess is UT 180 (noon). result_rise then refines it until it settles.
        double for_ut_rise = UT_rise(180.000, GHA(180.000, G_sun(t_century(days(birth_year, birth_month, birth_day),
                        180.000 )), ecliptic_longitude(
                        L_sun(t_century(days(birth_year, birth_month, birth_day), 180.0000)),
                        G_sun(t_century(days(birth_year, birth_month, birth_day), 180.0000)))),
                delta_longitude, hourAngle(altitudeCorrection, phi, sun_deviation(
                        earth_tilt(t_century(days(birth_year, birth_month, birth_day), 180.0)),
                        ecliptic_longitude(L_sun(t_century(days(birth_year, birth_month, birth_day), 180.0)),
                                G_sun(t_century(days(birth_year, birth_month, birth_day), 180.0))))));
        // A previous value of 180 makes the first comparison between this estimate and the
        // starting guess.
        for_ut_rise = result_rise(for_ut_rise, 180.00, delta_longitude, phi,
                birth_year, birth_month, birth_day);
        double for_ut_set = UT_set(180.000, GHA(180.000, G_sun(t_century(days(birth_year, birth_month, birth_day),
                        180.000 )), ecliptic_longitude(
                        L_sun(t_century(days(birth_year, birth_month, birth_day), 180.0000)),
                        G_sun(t_century(days(birth_year, birth_month, birth_day), 180.0000)))),
                delta_longitude, hourAngle(altitudeCorrection, phi, sun_deviation(
                        earth_tilt(t_century(days(birth_year, birth_month, birth_day), 180.0)),
                        ecliptic_longitude(L_sun(t_century(days(birth_year, birth_month, birth_day), 180.0)),
                                G_sun(t_century(days(birth_year, birth_month, birth_day), 180.0))))));

        for_ut_set = result_set(for_ut_set, 180.00, delta_longitude, phi,
                birth_year, birth_month, birth_day);
        // delta_longitude also picks the zone, so positive values give positive hour offsets.
        sunrise_para bean = output_para(for_ut_rise, for_ut_set, delta_longitude);
        return bean;
    }


}
