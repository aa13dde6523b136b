/*
 * Part of the stand-in for the app's backend server (which can't be had here): draws the images it serves
 * (park, banner, weather and roadside-camera pictures as small plain PNGs) and the captcha image.
 */
package hd.zhbc.ipark.backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** A solid picture in a colour taken from the label, with the label written on it. */
    static byte[] plain(String label, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int c = label.hashCode();
        g.setColor(new Color(0x40 + (c & 0x7f), 0x40 + (c >> 8 & 0x7f), 0x40 + (c >> 16 & 0x7f)));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 6));
        g.drawString(label, width / 12, height / 2);
        g.dispose();
        return png(img);
    }

    /** The captcha: four characters, each turned and coloured a little, over a few noise lines. */
    static byte[] captcha(String text, Random random) {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, 120, 48);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            double angle = (random.nextInt(31) - 15) * Math.PI / 180;
            g.setColor(new Color(random.nextInt(110), random.nextInt(110), 60 + random.nextInt(110)));
            g.rotate(angle, 18 + i * 27, 24);
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * 27, 36);
            g.rotate(-angle, 18 + i * 27, 24);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
