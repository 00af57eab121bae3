#!/bin/sh
# The sample command of config/Commands.config. AlgoBuilder 2 runs it in Resources/, where it
# copies the input files, as:   sh ../summary.sh FILE... OUTPUT_FOLDER
# It prints its own process id first (the macOS process tools read it), then counts the lines,
# words and bytes of each input file and writes into OUTPUT_FOLDER: summary.txt (text),
# counts.tsv (table), chart.xbm (bar chart of the line counts), report.html (web page), run.log.
echo $$
if [ $# -lt 2 ]; then
	echo "usage: sh summary.sh FILE... OUTPUT_FOLDER" >&2
	exit 1
fi
n=$(($# - 1))
eval "out=\${$#}"
mkdir -p "$out" || exit 1
printf 'file\tlines\twords\tbytes\n' > "$out/counts.tsv"
i=0
for f in "$@"; do
	i=$((i + 1))
	[ $i -gt $n ] && break
	wc -l -w -c < "$f" | { read -r l w c; printf '%s\t%s\t%s\t%s\n' "$f" "$l" "$w" "$c"; } >> "$out/counts.tsv"
done
{
	echo "Summary of $n input file(s)"
	awk -F '\t' 'NR > 1 { l += $2; w += $3; c += $4; printf "  %s: %d lines, %d words, %d bytes\n", $1, $2, $3, $4 }
		END { printf "Total: %d lines, %d words, %d bytes\n", l, w, c }' "$out/counts.tsv"
	if [ -f sample_finder_config.txt ]; then
		echo "Sample selection:"
		sed 's/^/  /' sample_finder_config.txt
		echo
	fi
} > "$out/summary.txt"
# XBM bitmap: one 12 pixel wide bar a file, as high as its line count relative to the largest.
awk -F '\t' 'NR > 1 { n++; v[n] = $2 + 0; if (v[n] > max) max = v[n] }
	END {
		w = (n > 0 ? n : 1) * 16; h = 64
		printf "#define chart_width %d\n#define chart_height %d\nstatic char chart_bits[] = {\n", w, h
		for (y = 0; y < h; y++) for (b = 0; b < w / 8; b++) {
			byte = 0
			for (i = 0; i < 8; i++) {
				x = b * 8 + i; k = int(x / 16) + 1
				if (x % 16 < 12 && k <= n && max > 0 && h - y <= int(v[k] * (h - 4) / max + 0.999)) byte += 2 ^ i
			}
			printf "0x%02x%s", byte, (y == h - 1 && b == w / 8 - 1) ? "};\n" : ","
		}
	}' "$out/counts.tsv" > "$out/chart.xbm"
awk -F '\t' 'BEGIN { print "<html><body><h3>Lines, words and bytes per input file</h3><table border=\"1\">" }
	{ printf "<tr>"; for (i = 1; i <= NF; i++) printf (NR == 1 ? "<th>%s</th>" : "<td>%s</td>"), $i; print "</tr>" }
	END { print "</table></body></html>" }' "$out/counts.tsv" > "$out/report.html"
sleep 2
echo "$(date): summarised $n file(s)" > "$out/run.log"
