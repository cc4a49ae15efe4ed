/*
 * Watches outgoing chat packets through ProtocolLib, rebuilds each chat component's text as a
 * legacy §-coded string, and stores that string per player when it contains both configured marker
 * strings. The constructor only keeps the plugin and markers; nothing is watched until patch()
 * registers the listener. The map returned by main.getHM() is the only shared state, written here
 * from the packet thread and keyed by the receiving player. Packets are only read, never changed
 * or cancelled.
 */
package fr.mivanix.xphologram.patchs;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import fr.mivanix.xphologram.XPHologram;

public class MythicMobsPatch {

    private XPHologram main;
    /**
     * Only elements 0 and 1 are read, so the array needs at least two entries or the match check
     * throws.
     */
    private String[] mmMessage;

    public MythicMobsPatch(XPHologram main, String[] mmMessage) {
        this.main = main;
        this.mmMessage = mmMessage;
    }


    public void patch() {
        // Registered at LOW priority and for server CHAT packets only, so the type check below
        // always passes for packets this adapter receives.
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(main, ListenerPriority.LOW, PacketType.Play.Server.CHAT){
            @Override
            public void onPacketSending(PacketEvent event) {
                if (event.getPacketType().equals(PacketType.Play.Server.CHAT)) {
                    // Each return below exits the whole handler, not just this loop, so one
                    // component without an "extra" array stops processing of the components after
                    // it.
                    for (int i = 0; i < event.getPacket().getChatComponents().getValues().size(); i++) {

                        if (event.getPacket().getChatComponents() == null) {
                            return;
                        }

                        if (event.getPacket().getChatComponents().getValues() == null) {
                            return;
                        }

                        String str = event.getPacket().getChatComponents().getValues().get(i).toString();

                        // Text without ":[" has no array of parts to rebuild, so the packet is
                        // left unrecorded.
                        if (str.split(":\\[").length < 2){
                            return;
                        }

                        // Rebuild the text with legacy color codes from the component's "extra" parts
                        String afterExtra = str.split(":\\[")[1];
                        // Splitting at ",{" yields one chunk per JSON object in the array, each
                        // carrying its own color, style flags and text.
                        String[] allParts = afterExtra.split("\\,\\{");
                        String finalResult = "";

                        for (String part : allParts){

                            String colorCode = "";

                            if (part.contains("color\"")){
                                String colorValue = part.split("color\":")[1].split("\\,\"text")[0];

                                // Order matters because checks use contains: "dark_blue" must be
                                // tested before "blue" and "dark_gray" before "gray", or the
                                // shorter name would match first.
                                if (colorValue.contains("black")){
                                    colorCode = "§0";
                                }else if (colorValue.contains("dark_blue")){
                                    colorCode = "§1";
                                }else if (colorValue.contains("dark_green")){
                                    colorCode = "§2";
                                }else if (colorValue.contains("dark_aqua")){
                                    colorCode = "§3";
                                }else if (colorValue.contains("dark_red")){
                                    colorCode = "§4";
                                }else if (colorValue.contains("dark_purple")){
                                    colorCode = "§5";
                                }else if (colorValue.contains("gold")){
                                    colorCode = "§6";
                                }else if (colorValue.contains("dark_gray")){
                                    colorCode = "§8";
                                }else if (colorValue.contains("gray")){
                                    colorCode = "§7";
                                }else if (colorValue.contains("blue")){
                                    colorCode = "§9";
                                }else if (colorValue.contains("green")){
                                    colorCode = "§a";
                                }else if (colorValue.contains("aqua")){
                                    colorCode = "§b";
                                }else if (colorValue.contains("red")){
                                    colorCode = "§c";
                                }else if (colorValue.contains("yellow")){
                                    colorCode = "§e";
                                }else if (colorValue.contains("light_purple")){
                                    colorCode = "§d";
                                }else if (colorValue.contains("white")){
                                    colorCode = "§f";
                                }
                            }

                            // Style codes follow the color code, since a legacy color code resets
                            // formatting set before it.
                            if (part.contains("italic\":true")){
                                colorCode = colorCode + "§o";
                            }

                            if (part.contains("bold\":true")){
                                colorCode = colorCode + "§l";
                            }

                            String result = "";

                            // For the chunk "color":"dark_red","text":"Boss"} the color value is
                            // "dark_red", giving §4, and the text between text":" and "} is Boss,
                            // so the result is §4Boss.
                            if (part.contains("text\":")) {
                                result = colorCode + part.split("text\":\"")[1].split("\"\\}")[0];
                            }else if (str.split(":\\[\"")[0].contains("extra") && str.split(":\\[\"").length > 1){
                                result = colorCode + str.split(":\\[\"")[1].split("\"")[0];
                            }

                            finalResult = finalResult + result;
                        }

                        // A later matching message for the same player replaces the earlier stored
                        // one.
                        if (finalResult.contains(mmMessage[0]) && finalResult.contains(mmMessage[1])){
                            main.getHM().put(event.getPlayer(), finalResult);
                        }

                    }
                    return;
                }
            }
        });
    }
}
