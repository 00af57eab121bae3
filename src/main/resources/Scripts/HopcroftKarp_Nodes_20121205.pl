#!/usr/bin/perl
# Controllability of a directed network, node by node.
# Usage: perl HopcroftKarp_Nodes_20121205.pl data.txt
# data.txt holds one edge a line, "source<TAB>target". The driver nodes are the
# nodes left unmatched by a maximum matching (Hopcroft-Karp on the out-copies
# and in-copies of the nodes); N_D = max(N - |M|, 1). A node is critical when
# removing it raises N_D, redundant when removing it lowers N_D, ordinary
# otherwise. Writes List_Nodes.txt ("node<TAB>C|R|O") and
# Analysis_report_nodes.txt beside the data file and prints "successful".
use strict;
use warnings;
use File::Basename qw(dirname);
use File::Spec;

my $file = shift @ARGV or do { print "error: no data file given\n"; exit 1 };
open(my $in, '<', $file) or do { print "error: cannot read $file\n"; exit 1 };
my (%seen, %nodes, @edges);
while (my $line = <$in>) {
    $line =~ s/[\r\n]+$//;
    my ($s, $t) = split /\t/, $line;
    next unless defined $t && length $s && length $t;
    $nodes{$s} = $nodes{$t} = 1;
    push @edges, [$s, $t] unless $seen{"$s\t$t"}++;
}
close $in;

# Size of a maximum matching of the graph without the nodes in %$skip.
sub matching_size {
    my ($skip) = @_;
    my (%adj, %pairU, %pairV, %dist);
    for my $e (@edges) {
        next if $skip->{$e->[0]} || $skip->{$e->[1]};
        push @{ $adj{$e->[0]} }, $e->[1];
    }
    my @left = sort keys %adj;
    my $inf = 1e9;
    my $bfs = sub {
        my @queue;
        for my $u (@left) {
            if (defined $pairU{$u}) { $dist{$u} = $inf } else { $dist{$u} = 0; push @queue, $u }
        }
        my $found = 0;
        while (@queue) {
            my $u = shift @queue;
            for my $v (@{ $adj{$u} }) {
                my $w = $pairV{$v};
                if (!defined $w) { $found = 1 }
                elsif ($dist{$w} == $inf) { $dist{$w} = $dist{$u} + 1; push @queue, $w }
            }
        }
        return $found;
    };
    my $dfs;
    $dfs = sub {
        my ($u) = @_;
        for my $v (@{ $adj{$u} }) {
            my $w = $pairV{$v};
            if (!defined $w || ($dist{$w} == $dist{$u} + 1 && $dfs->($w))) {
                $pairU{$u} = $v; $pairV{$v} = $u;
                return 1;
            }
        }
        $dist{$u} = $inf;
        return 0;
    };
    my $size = 0;
    while ($bfs->()) {
        for my $u (@left) { $size++ if !defined $pairU{$u} && $dfs->($u) }
    }
    return $size;
}

sub drivers { my ($n, $m) = @_; my $d = $n - $m; return $d > 1 ? $d : 1 }

my @all = sort keys %nodes;
my $n = scalar @all;
if ($n == 0) { print "error: no edges in $file\n"; exit 1 }
my $nd = drivers($n, matching_size({}));
my %count = (C => 0, R => 0, O => 0);
my $dir = dirname(File::Spec->rel2abs($file));
open(my $list, '>', File::Spec->catfile($dir, 'List_Nodes.txt')) or do { print "error: cannot write\n"; exit 1 };
for my $node (@all) {
    my $without = drivers($n - 1, matching_size({ $node => 1 }));
    my $type = $without > $nd ? 'C' : $without < $nd ? 'R' : 'O';
    $count{$type}++;
    print $list "$node\t$type\n";
}
close $list;
open(my $rep, '>', File::Spec->catfile($dir, 'Analysis_report_nodes.txt')) or do { print "error: cannot write\n"; exit 1 };
print $rep "Number of driver nodes\t$nd\n";
print $rep "Fraction of driver nodes\t", $nd / $n, "\n";
print $rep "Total number of nodes\t$n\n";
print $rep "Number of critical nodes\t$count{C}\n";
print $rep "Number of redundant nodes\t$count{R}\n";
print $rep "Number of ordinary nodes\t$count{O}\n";
print $rep "Fraction of critical nodes\t", $count{C} / $n, "\n";
print $rep "Fraction of redundant nodes\t", $count{R} / $n, "\n";
print $rep "Fraction of ordinary nodes\t", $count{O} / $n, "\n";
close $rep;
print "successful\n";
