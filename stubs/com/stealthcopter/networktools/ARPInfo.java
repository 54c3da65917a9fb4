// Stand-in for com.stealthcopter.networktools.ARPInfo, which no registry here serves. It reads the
// ARP table for real: /proc/net/arp, or the file that the system property "arp.file" names.
package com.stealthcopter.networktools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ARPInfo {
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    private ARPInfo() {
    }

    /** The MAC address that the ARP table holds for the IP, or null when it holds none. */
    public static String getMACFromIPAddress(String ip) {
        for (String[] entry : readTable()) {
            if (entry[0].equals(ip)) {
                return entry[3];
            }
        }
        return null;
    }

    public static ArrayList<String> getAllIPAddressesInARPCache() {
        ArrayList<String> ips = new ArrayList<>();
        for (String[] entry : readTable()) {
            ips.add(entry[0]);
        }
        return ips;
    }

    /**
     * The complete entries: columns IP address, HW type, Flags, HW address, Mask, Device under a
     * header line; an incomplete entry has the MAC 00:00:00:00:00:00.
     */
    private static List<String[]> readTable() {
        List<String[]> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("arp.file", "/proc/net/arp")))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && !columns[3].equals(EMPTY_MAC)) {
                    entries.add(columns);
                }
            }
        } catch (IOException e) {
            // no table: no entries
        }
        return entries;
    }
}
