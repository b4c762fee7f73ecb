package braneno.vmultieconomies.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public class HexColor {

    private final Pattern pattern = Pattern.compile("&#([A-Fa-f0-9]{6})");

    /**
     * Colorea un texto: "&#RRGGBB" en hexadecimal y los códigos "&"
     * @param message el texto a colorear
     * @return el texto con los colores aplicados
     */
    public String hex(String message) {
        Matcher matcher = pattern.matcher(message);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String color = net.md_5.bungee.api.ChatColor.of("#" + matcher.group(1)).toString();
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(color));
        }
        matcher.appendTail(buffer);
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }
}
