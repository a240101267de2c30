package com.zenredor.sirix.chart;

import java.text.DateFormat;
import java.util.Calendar;

import com.zenredor.sirix.common.CommonUtils;

/**
 * Formatter for date labels
 */
public class DateLabelFormatter extends org.achartengine.indicator.LabelFormatter {

    /**
     * Reference to transform to access data by scaled index
     */
    private final org.achartengine.model.OhlcSeries transformer;
    /**
     * Format to format date label
     */
    private final DateFormat dateFormat;

    /**
     * Calendar to reuse
     */
    private final Calendar calendar;

    /**
     * Creates new instance of formatter
     *
     * @param transformer access data with index
     * @param dateFormat format output text
     */
    public DateLabelFormatter(org.achartengine.model.OhlcSeries transformer, DateFormat dateFormat) {

        this.transformer = transformer;
        this.dateFormat = dateFormat;

        calendar = CommonUtils.getCalendar();
    }
    
    @Override
    public String format(double value) {

        int visibleIndex = transformer.indexOf(value);

        // Only a non-negative index gets a label; a negative result gives an empty
        // string.
        if(visibleIndex >= 0) {

            // The shared calendar is overwritten on every call, so this formatter is not meant to
            // be used from more than one thread at once.
            this.calendar.setTimeInMillis(transformer.getTime(visibleIndex));
            return dateFormat.format(calendar.getTime());
        } else {

            return "";
        }
    }
}
