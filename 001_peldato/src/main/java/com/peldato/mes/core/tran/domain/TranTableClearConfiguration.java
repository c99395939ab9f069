/*
 * Keeps a list of table-clearing entries as one Properties value under the "timer" application
 * type, resolved along the pool dimension. saveConfig turns each entry into a pipe-separated line
 * of bracketed fields, keyed by its array index, and persists it. loadConfig reads the lines back,
 * parses each into an entry and sorts the result. The field order in createProperty and
 * createTranTableClearEntry must match for the round trip to work.
 */
package com.peldato.mes.core.tran.domain;

import com.peldato.config.domain.AbstractConfiguration;
import com.peldato.config.domain.ConfigDimension;
import com.peldato.config.domain.ConfigFramework;
import com.peldato.config.domain.ConfigValueKey;
import com.peldato.config.domain.DimensionPath;
import com.peldato.config.domain.DimensionSet;
import com.peldato.config.domain.DimensionValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class TranTableClearConfiguration extends AbstractConfiguration {

    /**
     * Externally used parameters for this configuration
     */
    public enum Keys {
        @ConfigValueKey(type = Properties.class)
        TranTableClear
    }

    /**
     * Application type and parameter prefix of this configuration
     */
    public static final String PREFIX = "timer";

    /**
     * Constructor
     *
     * @param configFramework configuration framework
     * @throws Exception if an internal error occurs
     */
    public TranTableClearConfiguration(ConfigFramework configFramework) throws Exception {
        super(configFramework, new DimensionValue(ConfigDimension.APPTYPE, PREFIX));
        initializeParameters(PREFIX, Keys.values());
    }

    /**
     * <code>{@inheritDoc}</code>
     */
    @Override
    protected DimensionPath createDimensionPath(Enum key, ConfigValueKey vcSettings) {
        // The path is the same for every key: values differ only by pool.
        return new DimensionPath(new DimensionSet(ConfigDimension.POOL));
    }

    private String createProperty(TranTableClearEntry data) {
        // Brackets keep empty fields as real tokens, because StringTokenizer skips empty text
        // between consecutive delimiters and "||" would shift every later field. For example, time
        // "0800" with an empty status gives "[0800]|[]|…".
        return "[" + data.getTime() + "]|" + "[" + data.getEwStatus() + "]|" + "[" + data.getEwStatusOperator() + "]|" +
            "[" + data.getErrorCode() + "]|" + "[" + data.getErrorCodeOperator() + "]|" + "[" + data.getContentTyp() +
            "]|" + "[" + data.getContentTypOperator() + "]|" + "[" + data.getIdocTyp() + "]|" + "[" +
            data.isTracedata() + "]|" + "[" + data.isBestPos() + "]";
    }

    private TranTableClearEntry createTranTableClearEntry(String value) {
        TranTableClearEntry data = new TranTableClearEntry();
        try {
            // A line with fewer than ten tokens makes nextToken throw. The catch below prints the
            // error and returns the entry with only the earlier fields set. An empty value skips
            // parsing and yields a blank entry.
            StringTokenizer toki = new StringTokenizer(value, "|");
            if (toki.hasMoreElements()) {
                data.setTime(getNextToken(toki));
                data.setEwStatus(getNextToken(toki));
                data.setEwStatusOperator(getNextToken(toki));
                data.setErrorCode(getNextToken(toki));
                data.setErrorCodeOperator(getNextToken(toki));
                data.setContentTyp(getNextToken(toki));
                data.setContentTypOperator(getNextToken(toki));
                data.setIdocTyp(getNextToken(toki));
                data.setTracedata(getNextToken(toki));
                data.setBestPos(getNextToken(toki));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    private String getNextToken(StringTokenizer toki) {
        // Removes every bracket, including any that were inside the stored value itself.
        return toki.nextToken().replace("[", "").replace("]", "");
    }

    public void saveConfig(TranTableClearEntry[] datas) throws Exception {
        Properties properties = new Properties();
        for (int i = 0; i < datas.length; i++) {
            // Keys "0", "1", … come only from the array index.
            properties.setProperty("" + i, createProperty(datas[i]));
        }
        setValue(Keys.TranTableClear, properties);
        saveValues();
    }

    public TranTableClearEntry[] loadConfig() throws Exception {
        Properties properties = loadValue(Keys.TranTableClear, new Properties());
        List<TranTableClearEntry> result = new ArrayList<TranTableClearEntry>();
        // Properties iteration follows hash order rather than key order, so the list is sorted
        // afterwards using the entries' own ordering.
        for (Object valueStr : properties.values()) {
            result.add(createTranTableClearEntry(valueStr.toString()));
        }
        Collections.sort(result);
        return result.toArray(new TranTableClearEntry[result.size()]);
    }

}
