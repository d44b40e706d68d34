/*
 * Generates one Java view-binding class per layout XML file, so the layout activity_main becomes
 * ActivityMainBinding.java under the output directory's com/king/android/databinding folder. main
 * parses each file and collects every element that has an android:id, the root included. Each one
 * becomes a public final field and a findViewById line. type maps XML tags to Java class names and
 * camel turns snake_case names into class or field names. The generated class casts its root to
 * the root tag's type and offers getRoot, two inflate overloads and bind.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The build's view binding step: writes com.king.android.databinding.*Binding for each layout, as
 * Android's view binding does. Run as: java ViewBindingGen.java <layout dir> <output dir>
 */
public class ViewBindingGen {

    public static void main(String[] args) throws Exception {
        // args[0] is the layout directory and args[1] the source output root; mkdirs creates the
        // package folders before any file is written into them.
        File out = new File(args[1], "com/king/android/databinding");
        out.mkdirs();
        for (File xml : new File(args[0]).listFiles()) {
            String layout = xml.getName().replace(".xml", "");
            String name = camel(layout, true) + "Binding";
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            String rootType = type(root.getTagName());
            List<String> fields = new ArrayList<>();
            List<String> finds = new ArrayList<>();
            NodeList all = root.getElementsByTagName("*");
            // getElementsByTagName returns only descendants, so the loop starts at -1 to handle
            // the root element first and give it a field too when it carries an id.
            for (int i = -1; i < all.getLength(); i++) {
                Element e = i < 0 ? root : (Element) all.item(i);
                // Strips an @+id/ or @id/ prefix, so "@+id/phone_tv" becomes phone_tv and then the
                // field phoneTv; an element without android:id yields an empty string and is
                // skipped.
                String id = e.getAttribute("android:id").replaceAll("^@\\+?id/", "");
                if (id.isEmpty()) {
                    continue;
                }
                fields.add("    public final " + type(e.getTagName()) + " " + camel(id, false) + ";\n");
                finds.add("        " + camel(id, false) + " = root.findViewById(R.id." + id + ");\n");
            }
            String src = "package com.king.android.databinding;\n\n"
                    + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n"
                    + "import androidx.viewbinding.ViewBinding;\nimport com.king.android.R;\n\n"
                    + "public final class " + name + " implements ViewBinding {\n"
                    + "    private final " + rootType + " rootView;\n" + String.join("", fields) + "\n"
                    + "    private " + name + "(View root) {\n        rootView = (" + rootType + ") root;\n" + String.join("", finds) + "    }\n\n"
                    + "    @Override\n    public " + rootType + " getRoot() {\n        return rootView;\n    }\n\n"
                    + "    public static " + name + " inflate(LayoutInflater inflater) {\n        return inflate(inflater, null, false);\n    }\n\n"
                    + "    public static " + name + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                    + "        View root = inflater.inflate(R.layout." + layout + ", parent, false);\n"
                    + "        if (attachToParent) {\n            parent.addView(root);\n        }\n        return bind(root);\n    }\n\n"
                    + "    public static " + name + " bind(View root) {\n        return new " + name + "(root);\n    }\n}\n";
            Files.writeString(new File(out, name + ".java").toPath(), src);
        }
    }

    static String type(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        // A dotted tag is already fully qualified; View and WebView live outside android.widget,
        // and any other bare tag such as TextView is taken as android.widget.TextView.
        return tag.equals("View") ? "android.view.View" : tag.equals("WebView") ? "android.webkit.WebView" : "android.widget." + tag;
    }

    static String camel(String snake, boolean upperFirst) {
        StringBuilder sb = new StringBuilder();
        for (String part : snake.split("_")) {
            if (!part.isEmpty()) {
                // Empty parts from doubled or leading underscores are dropped; the first kept part
                // stays as written unless upperFirst, so camel("tv_title", false) gives tvTitle
                // and camel("tv_title", true) gives TvTitle.
                sb.append(sb.length() == 0 && !upperFirst ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
        }
        return sb.toString();
    }
}
